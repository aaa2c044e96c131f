import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;

// The MIDlet ends here, so this class runs in a JVM of its own.
public class UnpaidUnlockExitTest {
    @Test
    public void refusingTheUnlockThenSaveAndExitKeepsLevelThree() throws Exception {
        Phone.start();
        Phone.save(3, 3, 60);
        Phone.oneFruitFromWinning(3, 3);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.unlockScreen);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Midlet));
        assertArrayEquals(new int[] {3, 3, 0}, Phone.record());
    }
}
