import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;

// The MIDlet ends here, so this class runs in a JVM of its own.
public class SaveAndExitTest {
    @Test
    public void saveAndExitSavesThenEnds() throws Exception {
        Phone.start();
        Phone.save(6, 1, 33);
        GameScreen.stage = 6;
        GameScreen.lives = 2;
        GameScreen.score = 90;
        MainMenu.selected = 4;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Midlet));
        assertArrayEquals(new int[] {6, 2, 90}, Phone.record());
    }
}
