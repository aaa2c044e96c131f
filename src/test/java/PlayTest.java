/*
 * Plays single bubbles in lane 1, set up by Phone.drop, and checks what landing, catching and
 * winning do to lives, score, level, record and screen. Each drop resets the level, so tests start
 * from 3 lives and a score of 20; the loop acts on them only once show puts the game screen back.
 */
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlayTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    private static void show() {
        GameCanvas2.gameScreen.show();
    }

    @Test
    public void switchedAnimalEatsItsFruitAndLowersTheScore() throws Exception {
        // Colour 2 is kind 1's fruit; digit 2 turns the animal into kind 1 before the fruit lands
        // ten steps later, so it is eaten: 20 - 1 = 19, with no life lost.
        Phone.drop(2);
        show();
        Phone.digit(2);
        assertEquals(1, ((WalkerSprite) GameScreen.players.elementAt(1)).kind);
        Phone.waitFor(() -> GameScreen.score == 19);
        assertEquals(3, GameScreen.lives);
    }

    @Test
    public void wrongFruitCostsALife() throws Exception {
        // Colour 4 is kind 2's fruit, not kind 0's, so it costs a life and the score stays 20.
        Phone.drop(4);
        show();
        Phone.waitFor(() -> GameScreen.lives == 2);
        assertEquals(20, GameScreen.score);
    }

    @Test
    public void lastLifeAsksToRetryAndEachAnswerIsTaken() throws Exception {
        Phone.drop(4);
        GameScreen.lives = 1;
        show();
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.retryDialog);
        // Left soft retries level 1 with 3 lives; right soft, on the dialog shown again, returns
        // to the menu.
        Phone.press(Phone.LEFT_SOFT);
        assertSame(GameCanvas2.gameScreen, GameCanvas2.screen);
        assertEquals(1, GameScreen.level);
        assertEquals(3, GameScreen.lives);
        GameCanvas2.retryDialog.show();
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
    }

    @Test
    public void numberedItemsCaughtGiveTheirEffectAndUncaughtRaiseTheScore() throws Exception {
        // Caught: 8 adds a life (3 to 4), the gift 10 takes 3 (20 to 17), 9 starts the slow-down.
        // An uncaught 8 lands, sets the idle animal to state 4 and adds 2 (20 to 22).
        catchItem(8);
        Phone.waitFor(() -> GameScreen.lives == 4);
        catchItem(10);
        Phone.waitFor(() -> GameScreen.score == 17);
        catchItem(9);
        Phone.waitFor(() -> GameScreen.charging || GameScreen.slowed);
        Phone.drop(8);
        show();
        Phone.waitFor(() -> ((WalkerSprite) GameScreen.players.elementAt(1)).state == 4);
        Phone.waitFor(() -> GameScreen.score == 22);
    }

    private static void catchItem(int colour) throws Exception {
        Bubble item = Phone.drop(colour);
        // Far above the landing row, so the digit is read before the item lands.
        item.y = 100;
        show();
        Phone.digit((Integer) Phone.field(item, "number"));
        assertEquals(-1, GameScreen.lanes[1].indexOf(item));
    }

    @Test
    public void flyingEffectsArriveFromWhereverTheyStart() throws Exception {
        // A gift caught at the top of the lane: its "-3" has far to go sideways in few steps.
        Bubble gift = Phone.drop(10);
        GameScreen.effects.removeAllElements();
        GameScreen.charging = false;
        gift.y = 4;
        show();
        Phone.digit((Integer) Phone.field(gift, "number"));
        Phone.waitFor(() -> GameScreen.score == 17);
        // Effects that start level with, or in line with, their target on one axis.
        Phone.drop(0);
        GameScreen.lanes[1].removeAllElements();
        // With lane 1 emptied, the score reaches 19 only through this type-1 effect, and the list
        // empties only when both effects have arrived.
        GameScreen.effects.addElement(new Effect(1, 40, 100, 1));
        GameScreen.effects.addElement(new Effect(6, 35, 10, 0));
        show();
        Phone.waitFor(() -> GameScreen.score == 19 && GameScreen.effects.isEmpty());
        assertTrue(GameScreen.charging || GameScreen.slowed);
    }

    @Test
    public void slowDownSlowsTheBubblesAndWearsOff() throws Exception {
        catchItem(9);
        Phone.waitFor(() -> GameScreen.slowed);
        assertSpeeds(1);
        // After charge is set to 1, the wait ends only when the slow-down is over; speeds must
        // then be back at 2.
        Phone.set(GameScreen.class, "charge", 1);
        Phone.waitFor(() -> !GameScreen.slowed);
        assertSpeeds(2);
    }

    private static void assertSpeeds(int speed) {
        Vector lane = GameScreen.lanes[1];
        for (int i = 0; i < lane.size(); i++) {
            assertEquals(speed, ((Bubble) lane.elementAt(i)).speed);
        }
    }

    @Test
    public void scoreRunDownToZeroStartsTheNextLevelAndSavesIt() throws Exception {
        // Winning level 5 at stage 5 moves both to 6 and rewrites the record; 120 is 20 times the
        // level, as 80 is for level 4 in SmsUnlockTest.
        Phone.save(5, 3, 100);
        Phone.oneFruitFromWinning(5, 5);
        Phone.waitFor(() -> GameScreen.level == 6);
        assertEquals(6, GameScreen.stage);
        assertArrayEquals(new int[] {6, 3, 120}, Phone.record());
    }

    @Test
    public void winningAReplayedLevelKeepsTheStageReachedAndItsRecord() throws Exception {
        // Replaying level 1 below stage 10 leaves the stage and the record unchanged.
        Phone.save(10, 3, 200);
        Phone.oneFruitFromWinning(1, 10);
        Phone.waitFor(() -> GameScreen.level == 2);
        assertEquals(10, GameScreen.stage);
        assertArrayEquals(new int[] {10, 3, 200}, Phone.record());
    }

    @Test
    public void levelTwentySevenEndsInTheLevelSelect() throws Exception {
        // Cleared so that a non-null image proves the level select loaded after level 27.
        LevelSelectScene.imgCorner = null;
        Phone.oneFruitFromWinning(27, 27);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.levelSelect);
        assertNotNull(LevelSelectScene.imgCorner);
        assertEquals(27, GameScreen.level);
    }

    @Test
    public void inGameMenuChoosesSoundOrSaveAndExitAndCloses() throws Exception {
        Phone.save(1, 3, 20);
        Phone.drop(0);
        show();
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.field(GameScreen.class, "menuSelection"));
        Phone.press(Phone.UP);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(false, Phone.field(GameScreen.class, "menuOpen"));
        Phone.press(Phone.LEFT_SOFT);
        // FIRE on entry 0 opens the sound screen.
        Phone.press(Phone.FIRE);
        assertSame(GameCanvas2.soundScreen, GameCanvas2.screen);
        show();
        GameScreen.score = 15;
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        // Left soft confirms entry 1, which saves score 15 and returns to the main menu.
        Phone.press(Phone.LEFT_SOFT);
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
        assertArrayEquals(new int[] {1, 3, 15}, Phone.record());
    }

    @Test
    public void soundScreenKeepsTheVolumeWithinZeroToSixAndReturns() throws Exception {
        GameCanvas2.soundScreen.show();
        MidiPlayer.volume = 5;
        // The volume stops at 6 going up and at 0 going down.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals(6, MidiPlayer.volume);
        MidiPlayer.volume = 1;
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        assertEquals(0, MidiPlayer.volume);
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(GameCanvas2.gameScreen, GameCanvas2.screen);
    }
}
