/*
 * Chooses menu item 3, then waits until MicroEmulator has shown a message containing the studio's
 * page address and the MIDlet is no longer the current one.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

// The MIDlet ends here, so this class runs in a JVM of its own.
public class OtherGamesTest {
    @Test
    public void otherGamesOpensTheStudioPageAndEnds() throws Exception {
        Phone.start();
        StringBuffer shown = new StringBuffer();
        // Collects every message text the headless host reports.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable e) {
                shown.append(text);
            }
        });
        MainMenu.selected = 3;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> shown.toString().contains("http://wap.studio.example"));
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Midlet));
    }
}
