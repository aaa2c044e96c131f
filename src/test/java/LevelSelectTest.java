/*
 * Starts a new game with a record reaching level 5, then steers the level select by key presses,
 * checking which level each path starts or where it leads back.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class LevelSelectTest {
    // Opens the level select through "Chơi Game" with level 5 reached.
    @Before
    public void open() throws Exception {
        Phone.start();
        Phone.save(5, 3, 100);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.levelSelect);
    }

    @Test
    public void pagesRowsAndColumnsLeadToTheLevelPicked() throws Exception {
        // Two digits, then a row step and a column step: this sequence must start level 5.
        Phone.digit(3);
        Phone.digit(1);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.gameScreen);
        assertEquals(5, GameScreen.level);
    }

    @Test
    public void columnsCrossPagesAndLockedLevelsRefuse() throws Exception {
        // Three steps right reach a level that is refused, so FIRE leaves the select showing; one
        // step left picks level 3, begun with 3 lives.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertSame(GameCanvas2.levelSelect, GameCanvas2.screen);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.gameScreen);
        assertEquals(3, GameScreen.level);
        assertEquals(3, GameScreen.lives);
    }

    @Test
    public void rightSoftKeyGoesBackToTheMenu() throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
    }
}
