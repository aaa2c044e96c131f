import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A fruit or a numbered item falling in a lane onto its animal. Colours 0..5 are fruits, eaten by
 * the animal of kind colour / 2; 6 and 7 are the special fruit every animal eats; 8, 9 and 10 are
 * numbered items, caught by pressing their digit before they land: a life, the slow-down and a
 * gift. Frame c of the sheet, the frames stacked downwards, draws colour c.
 */
public final class Bubble {
	public static Image image;
	public static int frameWidth;
	public static int frameHeight;
	// True while a numbered item is falling, so that GameScreen draws no second one.
	public static boolean numberedFalling;
	public int x;
	public int y;
	public int speed;
	private int colour;
	private int lane;
	// The digit, 4 to 9, that catches a numbered item; 0 for a bubble that shows none.
	private int number;

	public static void loadImages() {
		if (image == null) {
			image = GameCanvas2.loadImage("/bubble.png");
			frameWidth = image.getWidth();
			frameHeight = image.getHeight() / 11;
		}
	}

	public Bubble(int colour, int x, int y, boolean numbered) {
		this.colour = colour;
		this.x = x;
		this.y = y;
		if (numbered) {
			number = GameCanvas2.randomInt(4, 10);
		}
	}

	/**
	 * Starts at the top of the lane, over the lane's animal.
	 */
	public Bubble(int lane, int colour, int speed) {
		this(colour, ((WalkerSprite) GameScreen.players.elementAt(lane)).x - frameWidth / 2, 0, colour >= 8);
		this.lane = lane;
		this.speed = speed;
		if (number > 0) {
			numberedFalling = true;
			// Only a press made while the item falls catches it.
			GameCanvas2.keysHeld[number] = false;
		}
	}

	/**
	 * Effects start from the bubble's centre, which, with frames 20 px high, is never level with
	 * the score (y 10) or the lives (y 7) once the bubble has moved.
	 */
	public final void update() {
		y += speed;
		int centerX = x + frameWidth / 2;
		int centerY = y + frameHeight / 2;
		if (number > 0 && GameCanvas2.keysHeld[number]) {
			GameCanvas2.keysHeld[number] = false;
			leaveLane();
			// Type 4 adds a life on arrival, 6 sets charging, and the gift 5 turns into a "-3".
			GameScreen.effects.addElement(colour == 8 ? new Effect(4, centerX, centerY, 0)
					: colour == 9 ? new Effect(6, centerX, centerY, 0) : new Effect(5, centerX, centerY));
			return;
		}
		if (y < Scene.screenHeight - 81) {
			return;
		}
		leaveLane();
		WalkerSprite animal = (WalkerSprite) GameScreen.players.elementAt(lane);
		if (number > 0) {
			pose(animal, 4);
			GameScreen.effects.addElement(new Effect(8, centerX, centerY, 2));
		} else if (colour >= 6 || colour / 2 == animal.kind) {
			pose(animal, 2);
			GameScreen.effects.addElement(new Effect(1, centerX, centerY, colour >= 6 ? 2 : 1));
			GameScreen.effects.addElement(new Effect(0, centerX, centerY, -2, -3));
			GameScreen.effects.addElement(new Effect(0, centerX, centerY, 2, -3));
		} else {
			pose(animal, 3);
			GameScreen.effects.addElement(new Effect(7, centerX, centerY));
			GameScreen.lives--;
			if (GameScreen.lives == 0) {
				GameScreen.startTransition(2);
			}
		}
	}

	private void leaveLane() {
		GameScreen.lanes[lane].removeElement(this);
		if (number > 0) {
			numberedFalling = false;
		}
	}

	// A pose ends only when its phase comes round, so only an idle animal takes one.
	private static void pose(WalkerSprite animal, int state) {
		if (animal.state == 1) {
			animal.state = state;
		}
	}

	public final void paint(Graphics g) {
		g.drawRegion(image, 0, colour * frameHeight, frameWidth, frameHeight, 0, x, y, 0);
		if (number > 0) {
			TextRenderer.numberFont.drawString(g, String.valueOf(number), x + frameWidth / 2, y + 3, 2);
		}
	}
}
