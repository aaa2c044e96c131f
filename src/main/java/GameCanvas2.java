import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Owns the game loop, the key state, the trig tables and the saved-progress record.
 */
public final class GameCanvas2 extends Canvas implements Runnable {
    private static Random random = new Random();
    public static boolean running = true;
    private Thread thread;
    private static int frameDelay = 40;
    public static GameScreen gameScreen;
    private static Level levelData;
    public static Scene screen;
    public static HelpScreen helpScreen;
    public static MainMenu menuScreen;
    public static SoundScreen soundScreen;
    public static LevelSelectScene levelSelect;
    public static RetryDialog retryDialog;
    public static InputHandler unlockScreen;
    public static String[] smsConfig = {"TEAM", "sms://1234"};
    private static byte[] savedData;
    /**
     * Digits 0-9 use their own index, star 10, pound 11; other codes also land on 2, 4, 5, 6, 8,
     * 12 and 13, sharing some digit slots.
     */
    private static boolean[] keysPressed = new boolean[14];
    /**
     * Set on press but cleared on release only for indices 2, 4, 6 and 8; the rest stay set until
     * clearHeld.
     */
    static boolean[] keysHeld = new boolean[14];
    static short[] sinTable;
    static short[] cosTable = null;

    public GameCanvas2() {
        super.setFullScreenMode(true);
        // Relies on sinTable, which the static initializer fills before any constructor runs.
        buildCosTable();
        MathUtil.init();
        // Screen size must be known before the scenes are built; HelpScreen wraps its text using
        // Scene.screenWidth.
        Scene.screenWidth = getWidth();
        Scene.screenHeight = getHeight();
        Scene.centerX = getWidth() / 2;
        Scene.centerY = getHeight() / 2;
        gameScreen = new GameScreen();
        screen = new Scene();
        levelData = new Level();
        menuScreen = new MainMenu();
        helpScreen = new HelpScreen();
        soundScreen = new SoundScreen();
        levelSelect = new LevelSelectScene();
        retryDialog = new RetryDialog();
        unlockScreen = new InputHandler();
        levelData.load();
    }

    public final void start() {
        this.thread = new Thread(this);
        this.thread.start();
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
            case -22:
                keysPressed[13] = true;
                keysHeld[13] = true;
                return;
            case -6:
            case -21:
                keysPressed[12] = true;
                keysHeld[12] = true;
                return;
            case -5:
            case 10:
                keysPressed[5] = true;
                keysHeld[5] = true;
                return;
            case -4:
                keysPressed[6] = true;
                keysHeld[6] = true;
                return;
            case -3:
                keysPressed[4] = true;
                keysHeld[4] = true;
                return;
            case -2:
                keysPressed[8] = true;
                keysHeld[8] = true;
                return;
            case -1:
                keysPressed[2] = true;
                keysHeld[2] = true;
                return;
            case KEY_POUND:
                keysPressed[11] = true;
                keysHeld[11] = true;
                return;
            case KEY_STAR:
                keysPressed[10] = true;
                keysHeld[10] = true;
                return;
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                // keyCode - KEY_NUM0 gives indices 0..9.
                keysPressed[keyCode - KEY_NUM0] = true;
                keysHeld[keyCode - KEY_NUM0] = true;
                return;
            default:
                return;
        }
    }

    /**
     * Every mapped key clears keysPressed here, but keysHeld only for the four indices 2, 4, 6 and
     * 8.
     */
    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -7:
            case -22:
                keysPressed[13] = false;
                return;
            case -6:
            case -21:
                keysPressed[12] = false;
                return;
            case -5:
            case 10:
                keysPressed[5] = false;
                return;
            case -4:
                keysPressed[6] = false;
                keysHeld[6] = false;
                return;
            case -3:
                keysPressed[4] = false;
                keysHeld[4] = false;
                return;
            case -2:
                keysPressed[8] = false;
                keysHeld[8] = false;
                return;
            case -1:
                keysPressed[2] = false;
                keysHeld[2] = false;
                return;
            case KEY_POUND:
                keysPressed[11] = false;
                return;
            case KEY_STAR:
                keysPressed[10] = false;
                return;
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
                keysPressed[keyCode - KEY_NUM0] = false;
                return;
            default:
                return;
        }
    }

    static void clearPressed() {
        for (int i = 0; i < 14; i++) {
            keysPressed[i] = false;
        }
    }

    static void clearHeld() {
        for (int i = 0; i < 14; i++) {
            keysHeld[i] = false;
        }
    }

    protected final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    public final void run() {
        // Re-arms the flag so the loop can run again after it was stopped.
        if (!running) {
            running = true;
        }
        try {
            while (running) {
                // Each frame lasts at least frameDelay ms (40, so at most 25 frames per second),
                // yielding for the remainder.
                long frameStart = System.currentTimeMillis();
                screen.handleInput();
                screen.tick();
                repaint();
                serviceRepaints();
                // Yield for rest of frame time
                while (System.currentTimeMillis() - frameStart < frameDelay) Thread.yield();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leaving the loop, whether by running being false or by an exception, ends the MIDlet.
        Midlet.instance.notifyDestroyed();
    }

    /**
     * Returns null when the image cannot be created, so callers must tolerate a null image.
     */
    public static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (Exception ex) {}
        if (image == null) {
            System.out.println(new StringBuffer("Load image '").append(path).append("' :ERORR ").toString());
        }
        return image;
    }

    /**
     * min is inclusive and max exclusive: randomInt(2, 5) yields 2, 3 or 4; max must exceed min or
     * nextInt throws.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public static final int abs(int n) {
        if (n > 0) {
            return n;
        }
        return -n;
    }

    // Cosine table is the sine table read backwards
    private static void buildCosTable() {
        cosTable = new short[91];
        for (int i = 0; i <= 90; i++) {
            // For example, cosTable[60] = sinTable[30] = 512, half of the 1024 scale.
            cosTable[i] = sinTable[90 - i];
        }
    }

    public static void sendSms(final String text, final String addr, final Callback onSuccess, final Callback failure) {
        // Runs on its own thread, so the callbacks run off the game loop; SmsSender takes the
        // address before the text.
        new Thread(new SmsSender(addr, text, onSuccess, failure)).start();
    }

    /**
     * Big-endian, 4 bytes per int, so three ints give 12 bytes; returns null on any failure.
     */
    private static byte[] toBytes(int[] ints) {
        try {
            ByteArrayOutputStream bAOutStrm = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bAOutStrm);
            for (int i = 0; i < ints.length; i++) {
                ds.writeInt(ints[i]);
            }
            byte[] bytes = bAOutStrm.toByteArray();
            ds.close();
            return bytes;
        } catch (Exception ex) {
            return null;
        }
    }

    private static byte[] readRecord(String rmsName) {
        RecordStore rStore = null;
        try {
            // Opens without creating, so a missing store throws and yields null; only record 1 is
            // read.
            rStore = RecordStore.openRecordStore(rmsName, false);
            byte[] b = rStore.getRecord(1);
            rStore.closeRecordStore();
            return b;
        } catch (Exception ex) {
            System.out.println(new StringBuffer("rms '").append(rmsName).append("' not found!").toString());
            close(rStore);
            return null;
        }
    }

    // Closes a store that an exception left open.
    private static void close(RecordStore rStore) {
        try {
            if (rStore != null) {
                rStore.closeRecordStore();
            }
        } catch (Exception ex) {}
    }

    public static void saveProgress() {
        // Skips saving when level is 0 or below stage.
        if (GameScreen.level < GameScreen.stage || GameScreen.level == 0) {
            return;
        }
        try {
            // Record layout: level, lives, score
            int[] data = new int[3];
            data[0] = GameScreen.level;
            data[1] = GameScreen.lives;
            data[2] = GameScreen.score;
            String rmsname = "Error";
            // A null result makes rmsdata.length throw, which the outer catch absorbs silently.
            byte[] rmsdata = toBytes(data);
            RecordStore rStore = null;
            try {
                rStore = RecordStore.openRecordStore(rmsname, true);
                // The first added record gets id 1, the id setRecord and readRecord use.
                if (rStore.getNumRecords() == 0) {
                    rStore.addRecord(rmsdata, 0, rmsdata.length);
                } else {
                    rStore.setRecord(1, rmsdata, 0, rmsdata.length);
                }
                rStore.closeRecordStore();
            } catch (Exception ex) {
                System.out.println(new StringBuffer("save rms '").append(rmsname).append("' error!").toString());
                close(rStore);
            }
        } catch (Exception ex) {}
    }

    public static void loadProgress() {
        // Same store name as saveProgress; a missing store leaves stage, lives and score
        // unchanged.
        savedData = readRecord("Error");
        if (savedData == null) {
            return;
        }
        ByteArrayInputStream bAIstrm = new ByteArrayInputStream(savedData);
        DataInputStream ds = new DataInputStream(bAIstrm);
        try {
            // The first int, saved from level, is restored into stage; a short record keeps the
            // fields read before it ran out.
            GameScreen.stage = ds.readInt();
            GameScreen.lives = ds.readInt();
            GameScreen.score = ds.readInt();
        } catch (IOException e) {}
    }

    // Sine of 0..90 degrees, scaled by 1024
    static {
        // Element 0 keeps its default 0; for example, sArr[30] = 512 is 1024 * 0.5.
        short[] sArr = new short[91];
        sArr[1] = (short) 18;
        sArr[2] = (short) 36;
        sArr[3] = (short) 54;
        sArr[4] = (short) 71;
        sArr[5] = (short) 89;
        sArr[6] = (short) 107;
        sArr[7] = (short) 125;
        sArr[8] = (short) 143;
        sArr[9] = (short) 160;
        sArr[10] = (short) 178;
        sArr[11] = (short) 195;
        sArr[12] = (short) 213;
        sArr[13] = (short) 230;
        sArr[14] = (short) 248;
        sArr[15] = (short) 265;
        sArr[16] = (short) 282;
        sArr[17] = (short) 299;
        sArr[18] = (short) 316;
        sArr[19] = (short) 333;
        sArr[20] = (short) 350;
        sArr[21] = (short) 367;
        sArr[22] = (short) 384;
        sArr[23] = (short) 400;
        sArr[24] = (short) 416;
        sArr[25] = (short) 433;
        sArr[26] = (short) 449;
        sArr[27] = (short) 465;
        sArr[28] = (short) 481;
        sArr[29] = (short) 496;
        sArr[30] = (short) 512;
        sArr[31] = (short) 527;
        sArr[32] = (short) 543;
        sArr[33] = (short) 558;
        sArr[34] = (short) 573;
        sArr[35] = (short) 587;
        sArr[36] = (short) 602;
        sArr[37] = (short) 616;
        sArr[38] = (short) 630;
        sArr[39] = (short) 644;
        sArr[40] = (short) 658;
        sArr[41] = (short) 672;
        sArr[42] = (short) 685;
        sArr[43] = (short) 698;
        sArr[44] = (short) 711;
        sArr[45] = (short) 724;
        sArr[46] = (short) 737;
        sArr[47] = (short) 749;
        sArr[48] = (short) 761;
        sArr[49] = (short) 773;
        sArr[50] = (short) 784;
        sArr[51] = (short) 796;
        sArr[52] = (short) 807;
        sArr[53] = (short) 818;
        sArr[54] = (short) 828;
        sArr[55] = (short) 839;
        sArr[56] = (short) 849;
        sArr[57] = (short) 859;
        sArr[58] = (short) 868;
        sArr[59] = (short) 878;
        sArr[60] = (short) 887;
        sArr[61] = (short) 896;
        sArr[62] = (short) 904;
        sArr[63] = (short) 912;
        sArr[64] = (short) 920;
        sArr[65] = (short) 928;
        sArr[66] = (short) 935;
        sArr[67] = (short) 943;
        sArr[68] = (short) 949;
        sArr[69] = (short) 956;
        sArr[70] = (short) 962;
        sArr[71] = (short) 968;
        sArr[72] = (short) 974;
        sArr[73] = (short) 979;
        sArr[74] = (short) 984;
        sArr[75] = (short) 989;
        sArr[76] = (short) 994;
        sArr[77] = (short) 998;
        sArr[78] = (short) 1002;
        sArr[79] = (short) 1005;
        sArr[80] = (short) 1008;
        sArr[81] = (short) 1011;
        sArr[82] = (short) 1014;
        sArr[83] = (short) 1016;
        sArr[84] = (short) 1018;
        sArr[85] = (short) 1020;
        sArr[86] = (short) 1022;
        sArr[87] = (short) 1023;
        sArr[88] = (short) 1023;
        sArr[89] = (short) 1024;
        sArr[90] = (short) 1024;
        sinTable = sArr;
    }
}
