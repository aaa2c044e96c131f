/*
 * Title menu with five items, cycled by two held-key slots and chosen with a third, over an
 * animated backdrop. The constructor loads images, hangs five bubbles on ropes from random points
 * along the top edge, and starts the intro music. tick swings the bubbles and drops three images
 * to the floor under gravity, with rare bounces. It writes the bubble positions into the Bubble
 * objects, so paint only reads them. paint draws the ropes, the bubbles, the current item and the
 * dropped images.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenu extends Scene{
	private static String menu[] = { 
			"Chơi Game", 
			"Chơi Tiếp", 
			"Hướng Dẫn", 
			"Game Khác",
	"Lưu và Thoát" };
	/**
	 * Index into menu; paint uses it to pick a 20 px row of menuTextImage.
	 */
	public static byte selected = 0;
	private static int anchorX[] = new int[5];
	private static int ropeLength[] = new int[5];
	private static int angle[] = new int[5];
	private static int swingDir[] = new int[5];
	/**
	 * Wraps at 10000, a multiple of 4, so the every-fourth-frame swing and arrow jiggle keep their
	 * rhythm across the wrap.
	 */
	private static int frameCounter;
	private static int bounceRoll[] = new int[3];
	private static int ropeEndX[] = new int[5];
	private static int ropeEndY[] = new int[5];
	private static int dropY[] = new int[3];
	private static int dropSpeed[] = new int[3];

	private static Image leftImage;
	private static Image centerImage;
	private static Image rightImage;
	private static Image menuTextImage;
	private static Image arrowImage;
	private static Vector bubbles = new Vector();
	
	public MainMenu(){
		leftImage = GameCanvas2.loadImage("/an.png");
		centerImage = GameCanvas2.loadImage("/trai.png");
		rightImage = GameCanvas2.loadImage("/cay.png");
		menuTextImage = GameCanvas2.loadImage("/text2.png");
		arrowImage = GameCanvas2.loadImage("/marrow.png");
		// Bubble i gets colour 0, 2, 4, 6 or 10 by its position.
		for (byte i = 0; i < 5; i++) {
			int color = 0;
			switch (i) {
			case 0:
				color = 0;
				break;
			case 1:
				color = 2;
				break;
			case 2:
				color = 4;
				break;
			case 3:
				color = 6;
				break;
			case 4:
				color = 10;
				break;
			}
			anchorX[i] = GameCanvas2.randomInt(10, screenWidth - 10);
			ropeLength[i] = GameCanvas2.randomInt(20, screenHeight - 50);
			bubbles.addElement(new Bubble(color, anchorX[i] - 10, ropeLength[i] - 7, false));
			angle[i] = GameCanvas2.randomInt(85, 96);
			// Angles of 90 or more first increase, lower ones first decrease.
			if (angle[i] >= 90) {
				swingDir[i] = 1;
			} else {
				swingDir[i] = -1;
			}
		}
		for (byte i = 0; i < 3; i++) {
			dropY[i] = 0;
			dropSpeed[i] = GameCanvas2.randomInt(1, 5);
		}
		MidiPlayer.volume = 3;
		MidiPlayer.playMidi("/intro.mid");
	}

	public final void handleInput()
	{
		if (GameCanvas2.keysHeld[4])
		{
			selected--;
			if (selected < 0)
				selected = (byte)(menu.length - 1);
		}
		if (GameCanvas2.keysHeld[6])
		{
			selected++;
			if (selected == menu.length)
				selected = 0;
		}
		if (GameCanvas2.keysHeld[5])
		{
			switch (selected)
			{
			case 0:
				// Progress is loaded before the grid reads GameScreen.stage.
				GameScreen.resetLevel();
				GameCanvas2.loadProgress();
				LevelSelectScene.loadImages();
				GameCanvas2.levelSelect.show();
				break;
			case 1:
				GameScreen.resetLevel();
				GameCanvas2.loadProgress();
				// Continue jumps straight to the stored stage after reloading progress, then takes
				// back the saved score that advanceLevel replaced with the level's base.
				GameScreen.level = GameScreen.stage;
				GameScreen.advanceLevel(GameScreen.level);
				GameCanvas2.loadProgress();
				MidiPlayer.playMidi("/game.mid");
				GameCanvas2.gameScreen.show();
				break;
			case 2:
				LevelSelectScene.loadImages();
				GameCanvas2.helpScreen.show();
				break;
			case 3:
				try {
					Midlet.instance.platformRequest("http://wap.studio.example");
					Midlet.instance.notifyDestroyed();
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					// Progress is saved before the app is destroyed.
					GameCanvas2.saveProgress();
					Midlet.instance.destroyApp(true);
				} catch (MIDletStateChangeException e) {
					e.printStackTrace();
				}
			}
		}
		// Held keys are cleared after every pass, so each held key acts once.
		GameCanvas2.clearHeld();
	}

	public final void tick(){
		frameCounter++;
		if (frameCounter >= 10000) {
			frameCounter = 0;
		}
		// The three bottom images fall to the floor and occasionally bounce.
		for (byte i = 0; i < 3; i++) {
			// Speed grows by 1 per tick, so from speed 1 the image sits at 1, 3, 6, 10 and so on
			// until it is clamped at screenHeight - 23.
			if (dropY[i] < screenHeight - 23) {
				dropY[i] += dropSpeed[i];
				dropSpeed[i]++;
			}
			if (dropY[i] >= screenHeight - 23) {
				dropY[i] = screenHeight - 23;
				// On the floor, a roll that hits 50 sends the image up with a negative speed from
				// randomInt(2, 6); gravity then brings it back down.
				bounceRoll[i] = GameCanvas2.randomInt(10, 100);
				if (bounceRoll[i] == 50) {
					dropSpeed[i] = -GameCanvas2.randomInt(2, 6);
					dropY[i] += dropSpeed[i];
				}
			}
		}
		// Swing each hanging bubble back and forth around 90 degrees.
		for (byte i = 0; i < 5; i++) {
			if (swingDir[i] == 1) {
				if (frameCounter % 4 == 0) {
					angle[i]++;
				}
				// The angle moves 1 degree every fourth frame and reverses at 92 and 88.
				if (angle[i] >= 92) {
					swingDir[i] = -1;
				}
			}
			if (swingDir[i] == -1) {
				if (frameCounter % 4 == 0) {
					angle[i]--;
				}
				if (angle[i] <= 88) {
					swingDir[i] = 1;
				}
			}
			// Rope end is the anchor plus MathUtil projections of angle and rope length; the
			// bubble is offset from it by -10, -7.
			ropeEndX[i] = anchorX[i] + MathUtil.projectX(angle[i], ropeLength[i]);
			ropeEndY[i] = MathUtil.projectY(angle[i], ropeLength[i]);
			((Bubble) bubbles.elementAt(i)).x = ropeEndX[i] - 10;
			((Bubble) bubbles.elementAt(i)).y = ropeEndY[i] - 7;
		}
	}

	public final void paint(Graphics g) {
		GameScreen.drawBackground(g);
		GameScreen.drawPoles(g);
		g.setColor(5611617);
		for (byte i = 0; i < 5; i++) {
			g.drawLine(anchorX[i], 0, ropeEndX[i], ropeEndY[i]);
			((Bubble) bubbles.elementAt(i)).paint(g);
		}
		// The side arrows jump 2 px outward every fourth frame; the left one is the arrow image
		// mirrored by transform 2.
		g.drawRegion(arrowImage, 0, 0, 9, 11, 2, Scene.centerX - 70 - (frameCounter % 4 == 0 ? 2 : 0),
				Scene.centerY + 3, 3);
		g.drawRegion(menuTextImage, 0, selected * 20, 110, 20, 0, Scene.centerX, Scene.centerY, 3);
		g.drawImage(arrowImage, Scene.centerX + 70 + (frameCounter % 4 == 0 ? 2 : 0), Scene.centerY + 3, 3);
		// Anchors 36, 33 and 40 put each image's bottom edge at dropY at the left margin, centre
		// and right margin. The margin is 40 on screens at least 300 wide, else 10.
		g.drawImage(leftImage, screenWidth >= 300 ? 40 : 10, dropY[0], 36);
		g.drawImage(centerImage, Scene.centerX, dropY[1], 33);
		g.drawImage(rightImage, screenWidth - (screenWidth >= 300 ? 40 : 10), dropY[2], 40);
	}

}
