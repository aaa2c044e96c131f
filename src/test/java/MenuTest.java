/*
 * Checks the main menu and where its entries lead, on the MIDlet that Phone.start leaves showing
 * the menu with item 0 selected. Tests set statics such as MainMenu.selected directly, read
 * private fields by reflection, and poll with Phone.waitFor where the loop's thread changes
 * screens.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsTheMenuWithItsFruitsSwinging() throws Exception {
        // GameCanvas hands the display to the engine once shown, so the engine is current.
        assertSame(Phone.engine, Display.getDisplay(Midlet.instance).getCurrent());
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
        Vector bubbles = (Vector) Phone.field(MainMenu.class, "bubbles");
        int[] start = new int[5];
        for (int i = 0; i < 5; i++) {
            start[i] = ((Bubble) bubbles.elementAt(i)).x;
        }
        // Passes once any of the five bubbles has moved sideways.
        Phone.waitFor(() -> {
            for (int i = 0; i < 5; i++) {
                if (((Bubble) bubbles.elementAt(i)).x != start[i]) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(5, bubbles.size());
    }

    @Test
    public void ropesProjectPastNinetyDegrees() {
        // cos[60] is 512, so 100 * 512 / 1024 = 50; at 120 the code uses -cos[60], giving -50, and
        // sin[60], near 887, gives 86 after integer division.
        assertEquals(50, MathUtil.projectX(60, 100));
        assertEquals(-50, MathUtil.projectX(120, 100));
        assertEquals(86, MathUtil.projectY(120, 100));
    }

    @Test
    public void menuWrapsOneStepAPress() throws Exception {
        // Five entries, 0 to 4, each wrapping to the other end.
        Phone.press(Phone.LEFT);
        assertEquals(4, MainMenu.selected);
        Phone.press(Phone.RIGHT);
        assertEquals(0, MainMenu.selected);
        Phone.press(Phone.RIGHT);
        assertEquals(1, MainMenu.selected);
    }

    @Test
    public void newGameResetsAndReloadsProgress() throws Exception {
        // Level 9 shows that a new game resets the level to 1, while the stage, 5, is reloaded
        // from the record.
        Phone.save(5, 2, 100);
        GameScreen.level = 9;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.levelSelect);
        assertEquals(1, GameScreen.level);
        assertEquals(5, GameScreen.stage);
    }

    @Test
    public void continueStartsTheSavedStageWithItsLivesAndScore() throws Exception {
        Phone.save(7, 2, 50);
        MainMenu.selected = 1;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.gameScreen);
        assertEquals(7, GameScreen.level);
        assertEquals(2, GameScreen.lives);
        assertEquals(50, GameScreen.score);
    }

    @Test
    public void helpScrollsAPageAtATimeOnlyWhenItDoesNotFit() throws Exception {
        MainMenu.selected = 2;
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> GameCanvas2.screen == GameCanvas2.helpScreen);
        // One DOWN scrolls a page, 13 lines at this screen size.
        Phone.press(Phone.DOWN);
        assertEquals(13, Phone.field(HelpScreen.class, "scrollLine"));
        Phone.press(Phone.UP);
        assertEquals(0, Phone.field(HelpScreen.class, "scrollLine"));
        int height = Scene.screenHeight;
        // With the text fitting a 2000-high screen, DOWN stays at 0; the shared height is restored
        // in finally.
        Scene.screenHeight = 2000;
        try {
            Phone.press(Phone.DOWN);
            assertEquals(0, Phone.field(HelpScreen.class, "scrollLine"));
        } finally {
            Scene.screenHeight = height;
        }
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(GameCanvas2.menuScreen, GameCanvas2.screen);
    }

    @Test
    public void helpTextWrapsWithinTheWidthKeepingEveryWord() throws Exception {
        String text = (String) Phone.field(HelpScreen.class, "helpText");
        String[] lines = TextRenderer.textFont.wrap(text, 180);
        // Built like textFont, so its widths match what wrap measured.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 180);
            joined.append(i == 0 ? "" : " ").append(lines[i]);
        }
        // Rejoining with single spaces must give back the text, so no word was dropped or split.
        assertTrue(lines.length > 1);
        assertEquals(text, joined.toString());
    }
}
