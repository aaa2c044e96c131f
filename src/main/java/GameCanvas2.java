/*
 * Runs the game: a full-screen canvas whose thread drives a fixed-rate loop that asks the Scene
 * held in screen to read input, advance and paint. Key events are folded into two 14-slot flag
 * arrays that scenes poll: keysPressed follows whether a key is down now, while keysHeld latches a
 * press until a scene clears it. The constructor publishes the screen size to Scene and then
 * builds each scene into a static field. The class also holds shared helpers: image loading,
 * random ints, fixed-point sine and cosine tables, a background SMS send, and saving and loading
 * level, lives and score in one record store.
 */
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

public final class GameCanvas2 extends Canvas implements Runnable {
    /**
     * Shared by randomInt.
     */
    private static Random random = new Random();
    /**
     * Clearing this ends the loop in run, after which the MIDlet is destroyed; run sets it back to
     * true on entry.
     */
    public static boolean running = true;
    private Thread thread;
    /**
     * Minimum frame length in milliseconds; 40 ms caps the loop at 25 frames per second.
     */
    private static int frameDelay = 40;
    public static GameScreen gameScreen;
    private static Level levelData;
    /**
     * Both run and paint go through this field, so whichever Scene it holds receives input, ticks
     * and draws.
     */
    public static Scene screen;
    public static HelpScreen helpScreen;
    public static MainMenu menuScreen;
    public static SoundScreen soundScreen;
    public static LevelSelectScene levelSelect;
    public static RetryDialog retryDialog;
    public static InputHandler unlockScreen;
    public static String[] smsConfig = {"TEAM", "sms://1234"};
    /**
     * Last bytes read by loadProgress; null when no record was found.
     */
    private static byte[] savedData;
    /**
     * Slots 0 to 9 are the digit keys at their own value, star is 10, pound is 11, and two groups
     * of device codes use 12 and 13; every release clears its slot.
     */
    private static boolean[] keysPressed = new boolean[14];
    /**
     * Same slots as keysPressed but latched: set on press and cleared by scenes, either through
     * clearHeld or by writing a slot directly.
     */
    static boolean[] keysHeld = new boolean[14];
    /**
     * Filled by the static block below, indexed by whole degrees.
     */
    static short[] sinTable;
    /**
     * Derived from sinTable by the constructor; null until a GameCanvas2 has been built.
     */
    static short[] cosTable = null;

    public GameCanvas2() {
        super.setFullScreenMode(true);
        // The static block has already filled sinTable by the time a constructor runs, so the
        // cosine table can be derived here.
        buildCosTable();
        MathUtil.init();
        // Screen size must reach Scene before any scene is built, because HelpScreen's constructor
        // reads Scene.screenWidth to wrap its text and choose its page size.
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

    /**
     * Runs this canvas's loop on a new thread; each call starts another thread running run.
     */
    public final void start() {
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Sets both flags for the slot a key maps to. Codes -7 and -22 share slot 13, -6 and -21 share
     * 12, and -5 and 10 share 5; device codes also land in digit slots, so code -2 and the 8 key
     * both set slot 8. Unmapped codes are ignored.
     */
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
     * Always clears keysPressed for the key's slot, but clears keysHeld only for codes -1 to -4
     * (slots 2, 8, 4 and 6), so a press of any other key stays latched until a scene consumes it.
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

    /**
     * Scenes call this to consume every latched press at once, so a single press acts in one frame
     * only; HelpScreen and SoundScreen do so from handleInput.
     */
    static void clearHeld() {
        for (int i = 0; i < 14; i++) {
            keysHeld[i] = false;
        }
    }

    protected final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    /**
     * Each frame handles input, advances and paints the current scene in that order;
     * serviceRepaints blocks until pending paints finish, so drawing completes before the wait and
     * the next frame.
     */
    public final void run() {
        // Restores the flag so the loop can run again after an earlier loop ended.
        if (!running) {
            running = true;
        }
        try {
            while (running) {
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
        // Reached when running is cleared or any scene throws, so either case ends the
        // application.
        Midlet.instance.notifyDestroyed();
    }

    /**
     * On failure the path is logged and null is returned instead of an exception, so callers
     * receive null for a missing image.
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
     * Returns a value from min up to max - 1; randomInt(3, 6) gives 3, 4 or 5. Random.nextInt
     * throws when max is not greater than min.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Zero and positive values come back unchanged; Integer.MIN_VALUE comes back negative because
     * its negation overflows.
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
            // Uses cos(d) = sin(90 - d); for example cosTable[60] = sinTable[30] = 512, which is
            // 1024 * 0.5.
            cosTable[i] = sinTable[90 - i];
        }
    }

    /**
     * Sends on a new thread so a blocking send does not hold up the game loop, and the callbacks
     * run on that thread. The first two arguments swap places: text comes first here, address
     * first in SmsSender.
     */
    public static void sendSms(final String text, final String addr, final Callback onSuccess, final Callback failure) {
        new Thread(new SmsSender(addr, text, onSuccess, failure)).start();
    }

    /**
     * Writes each int as four big-endian bytes, so three ints give 12 bytes; returns null if
     * writing fails.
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
            // Passing false means a missing store is not created; the exception that follows is
            // caught below and logged as not found.
            rStore = RecordStore.openRecordStore(rmsName, false);
            // Record ID 1 is the first record added to a store, which is where saveProgress
            // writes.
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
        // Saves only when level is non-zero and at least stage; level 3 with stage 5 is skipped,
        // while level 5 with stage 5 is saved.
        if (GameScreen.level < GameScreen.stage || GameScreen.level == 0) {
            return;
        }
        try {
            // Record layout: level, lives, score
            int[] data = new int[3];
            data[0] = GameScreen.level;
            data[1] = GameScreen.lives;
            data[2] = GameScreen.score;
            // Store name shared with loadProgress; the two must match for saved data to be found.
            String rmsname = "Error";
            byte[] rmsdata = toBytes(data);
            RecordStore rStore = null;
            try {
                rStore = RecordStore.openRecordStore(rmsname, true);
                // A new store has no records, so the first save adds record 1 and later saves
                // overwrite it, keeping a single record.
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
        savedData = readRecord("Error");
        // With no record, stage, lives and score keep their current values.
        if (savedData == null) {
            return;
        }
        ByteArrayInputStream bAIstrm = new ByteArrayInputStream(savedData);
        DataInputStream ds = new DataInputStream(bAIstrm);
        try {
            // Reads follow the write order; the level written first is restored into
            // GameScreen.stage.
            GameScreen.stage = ds.readInt();
            GameScreen.lives = ds.readInt();
            GameScreen.score = ds.readInt();
        } catch (IOException e) {}
    }

    // Sine of 0..90 degrees, scaled by 1024
    static {
        // Element 0 keeps its default 0; for example, sinTable[30] = 512 is 1024 * 0.5.
        sinTable = new short[91];
        // Each value is 1024 * sin(degrees) rounded; sin(1°) * 1024 is about 17.9, stored as 18.
        sinTable[1] = 18;
        sinTable[2] = 36;
        sinTable[3] = 54;
        sinTable[4] = 71;
        sinTable[5] = 89;
        sinTable[6] = 107;
        sinTable[7] = 125;
        sinTable[8] = 143;
        sinTable[9] = 160;
        sinTable[10] = 178;
        sinTable[11] = 195;
        sinTable[12] = 213;
        sinTable[13] = 230;
        sinTable[14] = 248;
        sinTable[15] = 265;
        sinTable[16] = 282;
        sinTable[17] = 299;
        sinTable[18] = 316;
        sinTable[19] = 333;
        sinTable[20] = 350;
        sinTable[21] = 367;
        sinTable[22] = 384;
        sinTable[23] = 400;
        sinTable[24] = 416;
        sinTable[25] = 433;
        sinTable[26] = 449;
        sinTable[27] = 465;
        sinTable[28] = 481;
        sinTable[29] = 496;
        sinTable[30] = 512;
        sinTable[31] = 527;
        sinTable[32] = 543;
        sinTable[33] = 558;
        sinTable[34] = 573;
        sinTable[35] = 587;
        sinTable[36] = 602;
        sinTable[37] = 616;
        sinTable[38] = 630;
        sinTable[39] = 644;
        sinTable[40] = 658;
        sinTable[41] = 672;
        sinTable[42] = 685;
        sinTable[43] = 698;
        sinTable[44] = 711;
        sinTable[45] = 724;
        sinTable[46] = 737;
        sinTable[47] = 749;
        sinTable[48] = 761;
        sinTable[49] = 773;
        sinTable[50] = 784;
        sinTable[51] = 796;
        sinTable[52] = 807;
        sinTable[53] = 818;
        sinTable[54] = 828;
        sinTable[55] = 839;
        sinTable[56] = 849;
        sinTable[57] = 859;
        sinTable[58] = 868;
        sinTable[59] = 878;
        sinTable[60] = 887;
        sinTable[61] = 896;
        sinTable[62] = 904;
        sinTable[63] = 912;
        sinTable[64] = 920;
        sinTable[65] = 928;
        sinTable[66] = 935;
        sinTable[67] = 943;
        sinTable[68] = 949;
        sinTable[69] = 956;
        sinTable[70] = 962;
        sinTable[71] = 968;
        sinTable[72] = 974;
        sinTable[73] = 979;
        sinTable[74] = 984;
        sinTable[75] = 989;
        sinTable[76] = 994;
        sinTable[77] = 998;
        sinTable[78] = 1002;
        sinTable[79] = 1005;
        sinTable[80] = 1008;
        sinTable[81] = 1011;
        sinTable[82] = 1014;
        sinTable[83] = 1016;
        sinTable[84] = 1018;
        sinTable[85] = 1020;
        sinTable[86] = 1022;
        sinTable[87] = 1023;
        sinTable[88] = 1023;
        sinTable[89] = 1024;
        sinTable[90] = 1024;
    }
}
