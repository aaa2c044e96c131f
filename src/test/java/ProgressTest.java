/*
 * Checks the record Phone.save writes: loadProgress reads its level back as the stage reached,
 * with lives and score, and saveProgress for a level below that stage leaves the record as it was.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ProgressTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void progressIsSavedAndReadBack() throws Exception {
        Phone.save(9, 2, 77);
        GameScreen.stage = 1;
        GameScreen.lives = 3;
        GameScreen.score = 0;
        GameCanvas2.loadProgress();
        assertEquals(9, GameScreen.stage);
        assertEquals(2, GameScreen.lives);
        assertEquals(77, GameScreen.score);
    }

    @Test
    public void saveBelowTheStageReachedKeepsTheRecord() throws Exception {
        Phone.save(9, 2, 77);
        // Level 4 is below the stage 9 reached.
        GameScreen.stage = 9;
        GameScreen.level = 4;
        GameCanvas2.saveProgress();
        assertArrayEquals(new int[] {9, 2, 77}, Phone.record());
    }
}
