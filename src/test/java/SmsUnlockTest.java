/*
 * Wins level 3 with a given stage reached and checks the level-4 unlock screen; the SMS connection
 * fails every send unless Connection.paid is set.
 */
import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class SmsUnlockTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    // Plays level 3 to its win with the given stage reached, saved as the record.
    private static void winLevelThree(int stage) throws Exception {
        Phone.save(stage, 3, stage * 20);
        Phone.oneFruitFromWinning(3, stage);
    }

    @Test
    public void levelFourWaitsForAPaidSms() throws Exception {
        winLevelThree(3);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.unlockScreen);
        Phone.press(Phone.LEFT_SOFT);
        // A failed send changes no screen, so the test waits a fixed 300 ms; the record stays at
        // level 3.
        Thread.sleep(300);
        assertSame(GameCanvas2.unlockScreen, GameCanvas2.screen);
        assertEquals(3, Phone.record()[0]);
        Connection.paid = true;
        // Reset in finally, since the flag is static and shared by later tests.
        try {
            Phone.press(Phone.LEFT_SOFT);
            Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.gameScreen);
        } finally {
            Connection.paid = false;
        }
        assertEquals(4, GameScreen.level);
        // Once paid, level 4 starts and the record becomes level 4, 3 lives, score 80.
        assertArrayEquals(new int[] {4, 3, 80}, Phone.record());
        GameCanvas2.unlockScreen.show();
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
    }

    @Test
    public void aPlayerWhoReachedLevelFourGoesOnWithNoScreen() throws Exception {
        // With stage 4 already reached, the win moves straight to level 4.
        winLevelThree(4);
        Phone.waitFor(() -> GameScreen.level == 4);
        assertSame(GameCanvas2.gameScreen, GameCanvas2.screen);
        assertEquals(4, GameScreen.stage);
    }
}
