/*
 * Runs one level of a three-lane game in which bubbles fall down each lane toward a walker sprite,
 * whose kind the player cycles with a key. All state is static and shared. resetLevel builds the
 * lanes and walkers, and advanceLevel rebuilds them for a later level; handleInput, tick and paint
 * then work on those same fields. While charging is set a slow-down meter fills, and once full it
 * lowers every bubble's speed by one until it drains. startTransition freezes play and animates a
 * banner; once the banner settles, tick moves on to the next level, a retry dialog or the level
 * select screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Scene {

    public static int level;
    public static int lives;
    /**
     * Slow-down meter units, from 0 to 23. Raised one per tick while charging, then lowered one
     * per 20 ticks while slowed.
     */
    private static int charge = 0;
    /**
     * Most bubbles a lane holds at once: 1 on screens up to 240 px tall, 2 on taller ones.
     */
    private static int bubblesPerLane;
    public static int speed;
    public static int stage = 1;
    /**
     * Banner half-height, grown by 2 per tick from 0 to 20 during a transition.
     */
    private static int bannerHeight = 0;
    /**
     * Banner image x, slid from -100 toward centerX once the banner is at full height.
     */
    private static int bannerX;
    public static int score = 20;
    /**
     * Ticks to wait before the first bubble appears in lanes 0 and 2.
     */
    private static int[] spawnDelays = new int[3];
    /**
     * Lane that gets no new bubbles, where -1 means none. From level 8 it is picked at random and
     * re-picked during play.
     */
    public static int lostLane = -1;
    /**
     * Ticks the settled banner stays on screen before its action runs; set back to 20 after each
     * action.
     */
    private static int frameCounter = 20;
    /**
     * Play tick count, wrapping from 999 back to 0. It drives the meter drain rate and the
     * lost-lane re-pick.
     */
    public static int tick = 0;
    private static int menuSelection = 0;
    private static boolean menuOpen = false;
    public static boolean slowed = false;
    public static boolean charging = false;
    private static String[] menuLabels = {"Hiệu Chỉnh", "Thoát Game"};
    private static Image[] backgrounds;
    private static Image cloudImage;
    private static Image hillImage;
    private static Image treeImage;
    private static Image poleImage;
    private static Image barImage;
    private static Image frameImage;
    private static Image coinImage;
    private static Image winImage;
    private static Image loseImage;
    private static Image endImage;
    private static int[] backgroundWidths;
    public static Vector players = new Vector();
    /**
     * One Vector of Bubble per lane; each index matches the walker at the same index in players.
     */
    public static Vector[] lanes = new Vector[3];
    public static Vector effects = new Vector();
    public static boolean hideScore = false;
    private static boolean winning = false;
    public static boolean losing = false;
    private static boolean ending = false;

    /**
     * Loads every image that GameScreen draws and caches the five layer widths for tiling in
     * drawBackground. The backgrounds array is allocated only once, but its images are reloaded on
     * each construction.
     */
    public GameScreen() {
        if (screenHeight <= 240) {
            bubblesPerLane = 1;
        } else {
            bubblesPerLane = 2;
        }

        if (backgrounds == null) {
            backgrounds = new Image[5];
        }

        backgroundWidths = new int[5];

        for (int i = 0; i < backgrounds.length; ++i) {
            backgrounds[i] = GameCanvas2.loadImage(new StringBuffer("/bg").append(i).append(".png").toString());
            backgroundWidths[i] = backgrounds[i].getWidth();
        }

        poleImage = GameCanvas2.loadImage("/pole.png");
        frameImage = GameCanvas2.loadImage("/b.png");
        cloudImage = GameCanvas2.loadImage("/bg00.png");
        hillImage = GameCanvas2.loadImage("/bg01.png");
        treeImage = GameCanvas2.loadImage("/bg02.png");
        coinImage = GameCanvas2.loadImage("/e/e4.png");
        barImage = GameCanvas2.loadImage("/bt.png");
        winImage = GameCanvas2.loadImage("/quaman.png");
        loseImage = GameCanvas2.loadImage("/thua.png");
        endImage = GameCanvas2.loadImage("/win.png");
        WalkerSprite.loadImage();
        Bubble.loadImages();
        Effect.loadFrames();
    }

    /**
     * Mode 1 starts the win banner, mode 2 the lose banner, and any other value the end banner.
     * Any slow-down is cancelled and each bubble is set back to the level speed, so the lanes must
     * already exist (resetLevel first). The banner restarts collapsed and off the left edge, and
     * tick animates it from there.
     */
    public static void startTransition(int mode) {
        if (mode == 1) {
            winning = true;
        } else if (mode == 2) {
            losing = true;
        } else {
            ending = true;
        }

        slowed = false;
        charge = 0;

        int lane;
        int b;
        for (lane = 0; lane < lanes.length; ++lane) {
            for (b = 0; b < lanes[lane].size(); ++b) {
                ((Bubble) lanes[lane].elementAt(b)).speed = speed;
            }
        }

        bannerX = -100;
        bannerHeight = 0;
        effects.removeAllElements();
    }

    /**
     * Starts level 1. Lanes 0 and 2 get walkers built with 3, lane 1 gets a walker with a random
     * value, and only lane 1 gets a bubble. This must run before tick, paint or startTransition,
     * because they all index players and lanes.
     */
    public static void resetLevel() {
        lanes[0] = new Vector();
        lanes[1] = new Vector();
        lanes[2] = new Vector();
        Bubble.numberedFalling = false;
        players.removeAllElements();
        level = 1;
        lostLane = -1;
        speed = 2;
        score = 20;
        hideScore = false;
        frameCounter = 20;
        tick = 0;
        lives = 3;
        charge = 0;
        slowed = false;
        spawnDelays[0] = 0;
        players.addElement(new WalkerSprite(3, 0));
        players.addElement(new WalkerSprite(GameCanvas2.randomInt(0, 3), 1));
        players.addElement(new WalkerSprite(3, 2));
        lanes[1].addElement(new Bubble(1, GameCanvas2.randomInt(0, 11), 2));
        lanes[0].removeAllElements();
        lanes[2].removeAllElements();
    }

    /**
     * Does nothing for level 1, so callers reset level 1 state themselves, as the lose path does
     * with score. Otherwise it empties every lane, sets speed by band and sets score to level *
     * 20. For example, level 12 gives speed 3 and score 240. It needs players already filled by
     * resetLevel.
     */
    public static void advanceLevel(int level) {
        if (level == 1) {
            return;
        }

        if (level >= 8) {
            lostLane = GameCanvas2.randomInt(0, 3);
        }

        int idx;
        for (idx = 0; idx < 3; ++idx) {
            lanes[idx].removeAllElements();
        }
        Bubble.numberedFalling = false;

        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10: 
                speed = 2;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20: 
                speed = 3;
                break;
            default: 
                speed = 4;
        }

        score = level * 20;
        // Level 2 rerolls walkers 0 and 1 only, leaving walker 2 as it was. Level 3 and up reroll
        // all three walkers and delay both side lanes. Lane 1 always restarts with one bubble.
        if (level == 2) {
            ((WalkerSprite) players.elementAt(0)).kind = GameCanvas2.randomInt(0, 3);
            ((WalkerSprite) players.elementAt(1)).kind = GameCanvas2.randomInt(0, 3);
            spawnDelays[0] = GameCanvas2.randomInt(40, 70);
            lanes[1].addElement(new Bubble(1, GameCanvas2.randomInt(0, 11), speed));
        } else {
            ((WalkerSprite) players.elementAt(0)).kind = GameCanvas2.randomInt(0, 3);
            ((WalkerSprite) players.elementAt(1)).kind = GameCanvas2.randomInt(0, 3);
            ((WalkerSprite) players.elementAt(2)).kind = GameCanvas2.randomInt(0, 3);
            spawnDelays[0] = GameCanvas2.randomInt(40, 70);
            spawnDelays[2] = GameCanvas2.randomInt(40, 70);
            lanes[1].addElement(new Bubble(1, GameCanvas2.randomInt(0, 11), speed));
        }
    }

    /**
     * Reads the held-key flags and clears each one it acts on, so a press counts once. While a win
     * or lose banner runs, all input is dropped; the end banner does not block input.
     */
    public final void handleInput() {
        if (!winning && !losing) {
            if (menuOpen) {
                // Key 13 closes the menu without acting.
                if (GameCanvas2.keysHeld[13]) {
                    GameCanvas2.keysHeld[13] = false;
                    menuOpen = false;
                }

                // Keys 2 and 8 move the selection up and down, wrapping at both ends. Because key
                // 2 is cleared here, it cannot also cycle walker 1 in the same call.
                if (GameCanvas2.keysHeld[2]) {
                    GameCanvas2.keysHeld[2] = false;
                    --menuSelection;
                    if (menuSelection < 0) {
                        menuSelection = menuLabels.length - 1;
                    }
                }

                if (GameCanvas2.keysHeld[8]) {
                    GameCanvas2.keysHeld[8] = false;
                    ++menuSelection;
                    if (menuSelection == menuLabels.length) {
                        menuSelection = 0;
                    }
                }

                // Confirm: entry 1 saves progress and returns to the main menu, and entry 0
                // restarts the intro music and opens the sound screen. The menu closes first, so
                // the block below still runs in this same call.
                if (GameCanvas2.keysHeld[12] || GameCanvas2.keysHeld[5]) {
                    GameCanvas2.keysHeld[5] = false;
                    GameCanvas2.keysHeld[12] = false;
                    menuOpen = false;
                    if (menuSelection == 1) {
                        GameCanvas2.saveProgress();
                        GameCanvas2.menuScreen.show();
                        MainMenu.selected = 0;
                    }

                    if (menuSelection == 0) {
                        MidiPlayer.playMidi("/intro.mid");
                        GameCanvas2.soundScreen.show();
                    }
                }
            }

            if (!menuOpen) {
                // Key 12 opens the menu, but the walker keys below are still read in this same
                // call.
                if (GameCanvas2.keysHeld[12]) {
                    GameCanvas2.keysHeld[12] = false;
                    menuOpen = true;
                }

                // Keys 1, 2 and 3 cycle walkers 0, 1 and 2 through kinds 0, 1, 2 and back to 0. A
                // walker of kind 3 ignores the key and leaves its flag set. For other kinds the
                // key is consumed even when state is not 1, and the kind then stays the same.
                if (GameCanvas2.keysHeld[1] && ((WalkerSprite) players.elementAt(0)).kind != 3) {
                    GameCanvas2.keysHeld[1] = false;
                    if (((WalkerSprite) players.elementAt(0)).state == 1) {
                        if (((WalkerSprite) players.elementAt(0)).kind == 0) {
                            ((WalkerSprite) players.elementAt(0)).kind = 1;
                        } else if (((WalkerSprite) players.elementAt(0)).kind == 1) {
                            ((WalkerSprite) players.elementAt(0)).kind = 2;
                        } else {
                            ((WalkerSprite) players.elementAt(0)).kind = 0;
                        }
                    }
                }

                if (GameCanvas2.keysHeld[2] && ((WalkerSprite) players.elementAt(1)).kind != 3) {
                    GameCanvas2.keysHeld[2] = false;
                    if (((WalkerSprite) players.elementAt(1)).state == 1) {
                        if (((WalkerSprite) players.elementAt(1)).kind == 0) {
                            ((WalkerSprite) players.elementAt(1)).kind = 1;
                        } else if (((WalkerSprite) players.elementAt(1)).kind == 1) {
                            ((WalkerSprite) players.elementAt(1)).kind = 2;
                        } else {
                            ((WalkerSprite) players.elementAt(1)).kind = 0;
                        }
                    }
                }

                if (GameCanvas2.keysHeld[3] && ((WalkerSprite) players.elementAt(2)).kind != 3) {
                    GameCanvas2.keysHeld[3] = false;
                    if (((WalkerSprite) players.elementAt(2)).state == 1) {
                        if (((WalkerSprite) players.elementAt(2)).kind == 0) {
                            ((WalkerSprite) players.elementAt(2)).kind = 1;
                        } else if (((WalkerSprite) players.elementAt(2)).kind == 1) {
                            ((WalkerSprite) players.elementAt(2)).kind = 2;
                        } else {
                            ((WalkerSprite) players.elementAt(2)).kind = 0;
                        }
                    }
                }
            }

        } else {
            GameCanvas2.clearHeld();
        }
    }

    /**
     * Runs the transition banner first. Then, only when no banner or menu is active, it performs
     * one step of play: sprite updates, the slow-down meter, bubble spawning and lost-lane
     * changes.
     */
    public final void tick() {
        if (winning || losing || ending) {
            // The banner settles when its height reaches 20 and x reaches centerX. With centerX
            // 120, x goes from -100 to 120 in 22 steps of 10; with centerX 88 it overshoots to 90
            // and snaps back. After that it waits 20 more ticks before acting.
            if (bannerHeight == 20 && bannerX == centerX) {
                --frameCounter;
                if (frameCounter == 0) {
                    frameCounter = 20;
                    if (winning) {
                        // A win of level 3 below stage 4 meets the unlock screen with level still
                        // 3, so nothing saves level 4 before SaveAction. Otherwise the next level
                        // starts, stage only goes up, and the save runs after advanceLevel has set
                        // the new level's speed and score.
                        if (level == 3 && stage < 4) {
                            GameCanvas2.unlockScreen.show();
                        } else {
                            if (++level > stage) {
                                stage = level;
                            }
                            advanceLevel(level);
                            GameCanvas2.saveProgress();
                        }

                        winning = false;
                    }

                    // A loss refills lives and replays the same level. Because advanceLevel skips
                    // level 1, that level's score is reset here instead, and its lanes are left as
                    // they were.
                    if (losing) {
                        lives = 3;
                        if (level == 1) {
                            score = 20;
                        }

                        advanceLevel(level);
                        GameCanvas2.retryDialog.show();
                    }

                    // The end banner saves with the score reset for the current level, then loads
                    // the level select images and opens that screen.
                    if (ending) {
                        ending = false;
                        lives = 3;
                        score = level * 20;
                        GameCanvas2.saveProgress();
                        LevelSelectScene.loadImages();
                        GameCanvas2.levelSelect.show();
                    }
                }
            } else {
                // Height grows by 2 per tick, so it hits exactly 20 after 10 ticks from 0; x only
                // starts moving after that.
                if (bannerHeight < 20) {
                    bannerHeight += 2;
                }

                if (bannerHeight == 20) {
                    if (bannerX < centerX) {
                        bannerX += 10;
                    } else if (bannerX > centerX) {
                        bannerX = centerX;
                    }
                }
            }
        }

        if (!menuOpen && !winning && !losing && !ending) {
            ++tick;
            if (tick == 1000) {
                tick = 0;
            }

            int i;
            for (i = 0; i < 3; ++i) {
                ((WalkerSprite) players.elementAt(i)).update();
            }

            for (i = 0; i < 3; ++i) {
                for (int index = 0; index < lanes[i].size(); ++index) {
                    ((Bubble) lanes[i].elementAt(index)).update();
                }
            }

            for (i = 0; i < effects.size(); ++i) {
                ((Effect) effects.elementAt(i)).update();
            }

            int row;
            // The meter drains one unit every 20 ticks. Since tick is reset to 0 when the meter
            // fills, a full meter of 23 lasts 460 ticks. When it empties, every bubble returns to
            // the level speed.
            if (slowed) {
                if (tick % 20 == 0) {
                    --charge;
                }

                if (charge == 0) {
                    slowed = false;

                    for (row = 0; row < lanes.length; ++row) {
                        for (int j = 0; j < lanes[row].size(); ++j) {
                            ((Bubble) lanes[row].elementAt(j)).speed = speed;
                        }
                    }
                }
            }

            // While charging, the meter fills one unit per tick. At 23 it switches to slowed, and
            // every bubble, including ones spawned later, runs at speed - 1.
            if (charging) {
                if (charge < 23) {
                    ++charge;
                }

                if (charge == 23) {
                    tick = 0;
                    charging = false;
                    slowed = true;

                    for (row = 0; row < lanes.length; ++row) {
                        for (int k = 0; k < lanes[row].size(); ++k) {
                            ((Bubble) lanes[row].elementAt(k)).speed = speed - 1;
                        }
                    }
                }
            }

            // add another bubble to a lane once the last one has travelled its share of the lane
            for (i = 0; i < 3; ++i) {
                if (((WalkerSprite) players.elementAt(i)).kind != 3) {
                    if (i != lostLane) {
                        // With bubblesPerLane 1 the two size checks exclude each other, so a
                        // second bubble is only added on taller screens. It is added once the
                        // first has come within 5 px of (screenHeight - 81) / bubblesPerLane; a
                        // height of 320 gives 119, so y 114 to 124.
                        if (lanes[i].size() < bubblesPerLane) {
                            if (lanes[i].size() != 0 && GameCanvas2.abs(((Bubble) lanes[i].lastElement()).y - (screenHeight - 81) / bubblesPerLane) <= 5) {
                                // The random range drops to (0, 8) while Bubble.numberedFalling
                                // is set. While slowed, a new bubble starts at speed - 1 to match
                                // the others.
                                lanes[i].addElement(new Bubble(i, GameCanvas2.randomInt(0, Bubble.numberedFalling ? 8 : 11), slowed ? speed - 1 : speed));
                            }
                        }
                    }
                }
            }

            // Empty lanes are refilled here, because the loop above only adds a bubble behind an
            // existing one. Lane 1 refills at once. Lanes 0 and 2 first count down their
            // spawnDelays, which then stay at 0, so later refills are immediate. The lost lane and
            // walkers of kind 3 get no bubbles.
            if (lostLane != 1 && lanes[1].size() == 0 && ((WalkerSprite) players.elementAt(1)).kind != 3) {
                lanes[1].addElement(new Bubble(1, GameCanvas2.randomInt(0, Bubble.numberedFalling ? 8 : 11), slowed ? speed - 1 : speed));
            }

            if (lostLane != 0 && lanes[0].size() == 0 && ((WalkerSprite) players.elementAt(0)).kind != 3) {
                if (spawnDelays[0] > 0) {
                    --spawnDelays[0];
                }

                if (spawnDelays[0] == 0) {
                    lanes[0].addElement(new Bubble(0, GameCanvas2.randomInt(0, Bubble.numberedFalling ? 8 : 11), slowed ? speed - 1 : speed));
                }
            }

            if (lostLane != 2 && lanes[2].size() == 0 && ((WalkerSprite) players.elementAt(2)).kind != 3) {
                if (spawnDelays[2] > 0) {
                    --spawnDelays[2];
                }

                if (spawnDelays[2] == 0) {
                    lanes[2].addElement(new Bubble(2, GameCanvas2.randomInt(0, Bubble.numberedFalling ? 8 : 11), slowed ? speed - 1 : speed));
                }
            }

            // From level 8 the lost lane may be re-picked on any tick divisible by a fresh random
            // divisor, and tick 0 always qualifies. The current lost lane is printed to the
            // console every tick.
            if (level >= 8) {
                if (tick % GameCanvas2.randomInt(50, 500) == 0) {
                    lostLane = GameCanvas2.randomInt(0, 3);
                }

                System.out.println(new StringBuffer("indexLost ").append(lostLane).toString());
            }

        }
    }

    /**
     * Draws from back to front: scenery, poles, walkers, bubbles, the frame image, lives, level
     * and score, the meter, effects, the transition banner, the menu and the softkey labels.
     * Anchors are MIDP Graphics flags: 24 is TOP|RIGHT, 36 is BOTTOM|LEFT, 33 is BOTTOM|HCENTER,
     * 40 is BOTTOM|RIGHT and 3 is HCENTER|VCENTER.
     */
    public final void paint(Graphics g) {
        drawBackground(g);
        drawPoles(g);

        int row;
        int lane;
        for (row = 0; row < 3; ++row) {
            ((WalkerSprite) players.elementAt(row)).paint(g);
        }

        for (lane = 0; lane < 3; ++lane) {
            for (row = 0; row < lanes[lane].size(); ++row) {
                ((Bubble) lanes[lane].elementAt(row)).paint(g);
            }
        }

        g.drawImage(frameImage, 0, 0, 0);
        // On screens wider than 180 px, one coin is drawn per life with right edges 18 px apart,
        // starting at screenWidth - 10. At width 240 with 3 lives they sit at 230, 212 and 194.
        // Narrower screens show a single coin and a count.
        if (screenWidth > 180) {
            for (lane = 0; lane < lives; ++lane) {
                g.drawImage(coinImage, screenWidth - 10 - lane * 18, 7, 24);
            }
        } else {
            g.drawImage(coinImage, screenWidth - 30, 7, 24);
            TextRenderer.hudFont.drawString(g, new StringBuffer(" X ").append(lives).toString(), screenWidth - 30, 7, 0);
        }

        TextRenderer.scoreFont.drawString(g, String.valueOf(level), 80, 16, 2);
        if (!hideScore) {
            TextRenderer.scoreFont.drawString(g, String.valueOf(score), 45, 16, 2);
        }

        drawMeter(g);
        drawCharge(g);

        for (lane = 0; lane < effects.size(); ++lane) {
            ((Effect) effects.elementAt(lane)).paint(g);
        }

        // The banner is two 1 px lines at centerY ± bannerHeight with a fill between them, 2 *
        // bannerHeight - 1 px tall. Its image prefers win, then lose, then end.
        if (winning || losing || ending) {
            g.setColor(13574028);
            g.drawRect(-2, centerY - bannerHeight, screenWidth + 4, 0);
            g.drawRect(-2, centerY + bannerHeight, screenWidth + 4, 0);
            g.setColor(16734143);
            g.fillRect(-2, centerY - bannerHeight + 1, screenWidth + 4, (bannerHeight << 1) - 1);
            Image bannerImage = winning ? winImage : (losing ? loseImage : endImage);
            g.drawImage(bannerImage, bannerX, centerY, 3);
        }

        drawMenu(g);
        // Softkey labels are hidden during the lose banner, and the right label only shows while
        // the menu is open.
        if (!losing) {
            if (!menuOpen) {
                TextRenderer.hudFont.drawString(g, "Menu", 7, screenHeight - 17, 0);
            } else {
                TextRenderer.hudFont.drawString(g, "Chọn", 7, screenHeight - 17, 0);
                TextRenderer.hudFont.drawString(g, "Quay lại", screenWidth - 7, screenHeight - 17, 1);
            }

        }
    }

    /**
     * While charging, draws one 4 px segment from the bottom cell of barImage per charge unit,
     * starting at screenWidth - 100. Once charge reaches 23 it also draws the full cap cell at
     * +88, and it always draws a bubble icon (frame 9) to the left. barImage is read as three
     * stacked 4 × 10 cells at y 0, 10 and 20.
     */
    private static void drawCharge(Graphics g) {
        if (charging) {
            int i;
            if (charge == 23) {
                g.drawRegion(barImage, 0, 10, 4, 10, 0, screenWidth - 100 + 88, 27, 0);
            }

            for (i = 0; i < charge; ++i) {
                g.drawRegion(barImage, 0, 20, 4, 10, 0, screenWidth - 100 + (i << 2), 27, 0);
            }

            g.drawRegion(Bubble.image, 0, 9 * Bubble.frameHeight, Bubble.frameWidth, Bubble.frameHeight, 0, screenWidth - 125, 18, 0);
        }
    }

    /**
     * While slowed, draws an 88 px framed track, an end cap that uses the middle cell when full
     * and the top cell otherwise, and charge - 1 segments. At charge 23, 22 segments fill the 88
     * px, and the bar loses 4 px each time the meter drains a unit.
     */
    private static void drawMeter(Graphics g) {
        if (slowed) {
            g.setColor(16777215);
            g.drawRect(screenWidth - 100, 27, 88, 9);
            g.setColor(3026478);
            g.drawRect(screenWidth - 100, 28, 88, 0);
            g.drawRect(screenWidth - 100, 35, 88, 0);
            g.setColor(15923441);
            g.fillRect(screenWidth - 100, 29, 88, 6);
            int i;
            if (charge == 23) {
                g.drawRegion(barImage, 0, 10, 4, 10, 0, screenWidth - 100 + 88, 27, 0);
            } else {
                g.drawRegion(barImage, 0, 0, 4, 10, 0, screenWidth - 100 + 88, 27, 0);
            }

            for (i = 0; i < charge - 1; ++i) {
                g.drawRegion(barImage, 0, 20, 4, 10, 0, screenWidth - 100 + (i << 2), 27, 0);
            }

            g.drawRegion(Bubble.image, 0, 9 * Bubble.frameHeight, Bubble.frameWidth, Bubble.frameHeight, 0, screenWidth - 125, 18, 0);
        }

    }

    /**
     * Fills the sky colour, then draws layers 4, 0, 1, 2 and 3 in that order, so layer 3 is
     * frontmost. Most layers are tiled screenWidth / width + 1 times so a partial tile covers the
     * right edge; a 240 px screen with 100 px tiles gets 3 tiles spanning 300 px. It relies on the
     * images and widths set up by the constructor.
     */
    public static void drawBackground(Graphics g) {
        g.setColor(6027775);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (backgrounds[4] != null) {
            int i;
            for (i = 0; i < screenWidth / backgroundWidths[4] + 1; ++i) {
                g.drawImage(backgrounds[4], i * backgroundWidths[4], screenHeight, 36);
            }
        }

        int idx;
        if (backgrounds[0] != null) {
            for (idx = 0; idx < screenWidth / backgroundWidths[0] + 1; ++idx) {
                g.drawImage(backgrounds[0], idx * backgroundWidths[0], 0, 0);
                g.drawImage(cloudImage, idx * backgroundWidths[0] + 13, 15, 0);
                g.drawImage(hillImage, idx * backgroundWidths[0] + 65, 25, 0);
                g.drawImage(treeImage, idx * backgroundWidths[0] + 110, 15, 0);
            }
        }

        if (backgrounds[1] != null) {
            for (idx = 0; idx < screenWidth / backgroundWidths[1] + 1; ++idx) {
                g.drawImage(backgrounds[1], idx * backgroundWidths[1], screenHeight - 10, 36);
            }
        }

        byte tile;
        // Layer 2 is drawn exactly twice: one tile ends at centerX with its bottom 10 px above the
        // screen bottom, and one starts at centerX with its bottom 20 px below it.
        if (backgrounds[2] != null) {
            for (tile = 0; tile < 2; ++tile) {
                g.drawImage(backgrounds[2], centerX - backgroundWidths[2] + tile * backgroundWidths[2], screenHeight + (tile % 2 == 0 ? -10 : 20), 36);
            }
        }

        if (backgrounds[3] != null) {
            for (tile = 0; tile < screenWidth / backgroundWidths[3] + 1; ++tile) {
                g.drawImage(backgrounds[3], tile * backgroundWidths[3], screenHeight, 36);
            }
        }

    }

    /**
     * Draws a box around the labels, which sit in rows 20 px apart starting 10 px above centerY.
     * The selected row gets a "#" marker 40 px to the left of centre.
     */
    private static void drawMenu(Graphics g) {
        if (menuOpen) {
            g.setColor(2124408);
            g.drawRect(centerX - 60, centerY - 24, 120, 60);
            g.setColor(1753055);
            g.fillRect(centerX - 59, centerY - 23, 119, 59);

            for (int i = 0; i < menuLabels.length; ++i) {
                if (i == menuSelection) {
                    TextRenderer.menuFont.drawString(g, "#", centerX - 40, centerY - 10 + i * 20, 2);
                }

                TextRenderer.menuFont.drawString(g, menuLabels[i], centerX, centerY - 10 + i * 20, 2);
            }

        }
    }

    /**
     * Draws three poles standing on the bottom edge. The left pole's left side is at 40 px on
     * screens at least 300 wide and 10 px otherwise, the middle pole is centred, and the right
     * pole mirrors the left.
     */
    public static void drawPoles(Graphics g) {
        if (poleImage != null) {
            g.drawImage(poleImage, screenWidth >= 300 ? 40 : 10, screenHeight, 36);
            g.drawImage(poleImage, centerX, screenHeight, 33);
            g.drawImage(poleImage, screenWidth - (screenWidth >= 300 ? 40 : 10), screenHeight, 40);
        }
    }
}
