import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, sharing the game's statics with the
 * tests, and presses keys through the engine as the phone does.
 */
final class Phone {
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static GameCanvas2 engine;

    // Starts the MIDlet once a JVM; leaves the main menu showing.
    static GameCanvas2 start() throws Exception {
        if (engine == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--resizableDevice", "240", "320", "Midlet"});
            waitFor(() -> Display.getDisplay(Midlet.instance).getCurrent() instanceof GameCanvas2);
            engine = (GameCanvas2) Display.getDisplay(Midlet.instance).getCurrent();
        }
        MainMenu.selected = 0;
        GameCanvas2.menuScreen.show();
        return engine;
    }

    static void press(int key) throws InterruptedException {
        engine.keyPressed(key);
        Thread.sleep(120);
        engine.keyReleased(key);
        Thread.sleep(60);
    }

    static void digit(int n) throws InterruptedException {
        press('0' + n);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Shows a blank scene, so that the loop leaves the game's state alone while a test sets it.
    static void pause() throws InterruptedException {
        new Scene().show();
        Thread.sleep(100);
    }

    /**
     * Pauses the game at level 1, with only lane 1 in play and its animal of kind 0, which eats
     * colours 0 and 1, and puts one bubble of the colour in that lane, ten steps above the animal
     * at speed 2. The test shows the game when it is ready.
     */
    static Bubble drop(int colour) throws InterruptedException {
        pause();
        GameScreen.resetLevel();
        ((WalkerSprite) GameScreen.players.elementAt(1)).kind = 0;
        GameScreen.lanes[1].removeAllElements();
        Bubble bubble = new Bubble(1, colour, 2);
        bubble.y = Scene.screenHeight - 101;
        GameScreen.lanes[1].addElement(bubble);
        return bubble;
    }

    // Shows the game one eaten fruit away from winning the level, with the stage reached.
    static void oneFruitFromWinning(int level, int stage) throws InterruptedException {
        drop(0);
        GameScreen.level = level;
        GameScreen.stage = stage;
        GameScreen.score = 1;
        GameCanvas2.gameScreen.show();
    }

    static void save(int level, int lives, int score) throws Exception {
        try {
            RecordStore.deleteRecordStore("Error");
        } catch (Exception noStore) {
        }
        GameScreen.stage = 1;
        GameScreen.level = level;
        GameScreen.lives = lives;
        GameScreen.score = score;
        GameCanvas2.saveProgress();
    }

    // The record as level, lives and score, or null when there is none.
    static int[] record() throws Exception {
        byte[] data;
        try {
            RecordStore store = RecordStore.openRecordStore("Error", false);
            data = store.getRecord(1);
            store.closeRecordStore();
        } catch (Exception noStore) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        return new int[] {in.readInt(), in.readInt(), in.readInt()};
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    static void set(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
