/*
 * Short-lived screen effects kept in GameScreen.effects. Each update advances one effect according
 * to its type, and paint draws it from a per-type sprite strip, as a signed number, or as a bubble
 * frame. Types 0, 2, 5 and 7 play their frame sequence once and then remove themselves; 3 and 4
 * loop theirs. Types 1, 8, 4 and 6 fly toward a fixed screen spot and act on arrival. Effects
 * chain: a type 5 spawns a type 1 worth 3, and a type 1 or 8 spawns a type 2 that finally changes
 * GameScreen.score. loadFrames must run before image types are painted.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Effect {
	private int type;
	private int x;
	private int y;
	private int dx;
	private int dy;
	private int frame;
	private int value;
	/**
	 * Smaller of the two axis distances at creation, at least 1; it is only used to derive dx and
	 * dy.
	 */
	private int steps;
	/**
	 * Indexed by type; entries for types 1, 6 and 8 are never loaded because those are drawn as
	 * text or from Bubble.image.
	 */
	private static Image[] frames = new Image[50];
	/**
	 * Size of one frame per type; strips stack frames vertically, so frame n starts at n * height.
	 */
	private static int[] frameWidths = { 9, -1, 20, 14, 18, 27, -1, 30, -1 };
	private static int[] frameHeights = { 7, -1, 20, 14, 17, 27, -1, 30, -1 };
	// Animation frame sequence per effect type.
	private static int[][] frameTable = {
		{ 0, 0, 1, 1, 2, 2, 2, 1, 0 },
		{ -1, -1 },
		{ 0, 1, 2, 2, 1, 0 },
		{ 0, 1, 2, 3 },
		{ 0 },
		{ 0, 1, 2, 1, 0, 1, 2, 1, 0, 3, 3, 4, 4, 5, 5 },
		{ -1, -1 },
		{ 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 },
	{ -1, -1 } };

	public static void loadFrames() {
		for (byte i = 0; i < 8; i++) {
			if ((i != 1) && (i != 6))
				frames[i] = GameCanvas2.loadImage(new StringBuffer().append("/e/e").append(i).append(".png")
						.toString());
		}
	}

	/**
	 * The first argument is not stored: the effect is always type 0, drifting by (dx, dy) each
	 * update.
	 */
	public Effect(int ignoredType, int x, int y, int dx, int dy) {
		this.type = 0;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
	}

	public Effect(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	/**
	 * Types 4, 1, 8 and 6 fly to a target. steps is the smaller axis distance, or 1 when that is
	 * 0, and speed is distance / steps * 5 with integer division first. For example, from
	 * (100, 60) to (40, 10): steps = 50, dx = 60 / 50 * 5 = 5, dy = 5.
	 */
	public Effect(int type, int x, int y, int value) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.value = value;
		// Type 4 heads for screenWidth - 28 - lives * 18 across and 7 down; with 3 lives on a 240
		// wide screen that is x = 158.
		if (this.type == 4) {
			this.steps = GameCanvas2.abs(Scene.screenWidth - 28 - GameScreen.lives * 18 - this.x);
			if (GameCanvas2.abs(this.y - 7) < this.steps) {
				this.steps = GameCanvas2.abs(this.y - 7);
			}
			if (this.steps == 0) {
				this.steps = 1;
			}
			this.dx = (GameCanvas2.abs(Scene.screenWidth - 28 - GameScreen.lives * 18 - this.x) / this.steps * 5);
			this.dy = (GameCanvas2.abs(this.y - 7) / this.steps * 5);
			// dx is 0 only when x already equals the target, and update clamps x to the target
			// anyway.
			if (this.dx == 0) {
				this.dx = 2;
			}
		}
		if ((this.type == 1) || (this.type == 8)) {
			this.steps = GameCanvas2.abs(this.x - 40);
			if (GameCanvas2.abs(this.y - 10) < this.steps) {
				this.steps = GameCanvas2.abs(this.y - 10);
			}
			if (this.steps == 0) {
				this.steps = 1;
			}
			this.dx = (GameCanvas2.abs(this.x - 40) / this.steps * 5);
			this.dy = (GameCanvas2.abs(this.y - 10) / this.steps * 5);
			if (this.dx == 0) {
				this.dx = 2;
			}
		}
		if (this.type == 6) {
			this.steps = GameCanvas2.abs(Scene.screenWidth - 125 - this.x);
			if (GameCanvas2.abs(this.y - 18) < this.steps) {
				this.steps = GameCanvas2.abs(this.y - 18);
			}
			if (this.steps == 0) {
				this.steps = 1;
			}
			// The shift multiplies by 8 instead of 5; for distances 80 and 40, steps = 40, dx = 2
			// << 3 = 16 and dy = 8.
			this.dx = (GameCanvas2.abs(Scene.screenWidth - 125 - this.x) / this.steps << 3);
			this.dy = (GameCanvas2.abs(this.y - 18) / this.steps << 3);
			if (this.dx == 0)
				this.dx = 2;
		}
	}

	public final void update() {
		switch (this.type) {
		case 0:
			this.x += this.dx;
			this.y += this.dy;
			this.frame += 1;
			// Type 0 lives exactly frameTable[0].length = 9 updates.
			if (this.frame != frameTable[this.type].length)
				break;
			GameScreen.effects.removeElement(this);

			break;
		case 1:
		case 8:
			// x moves in dx-sized steps and stops on 40 rather than hop past it.
			if (this.y > 10) {
				this.y -= this.dy;
			}
			if (this.x > 40) {
				this.x = Math.max(40, this.x - this.dx);
			}
			if (this.x < 40) {
				this.x = Math.min(40, this.x + this.dx);
			}
			// Arrival means y at or above 10 and x within 10 of 40.
			if ((this.y > 10) || (GameCanvas2.abs(this.x - 40) > 10))
				break;
			// Type 8 passes a negated value, so its type 2 raises the score: value 3 becomes -3,
			// and score -= -3 adds 3. hideScore stays set until that type 2 ends.
			GameScreen.hideScore = true;
			GameScreen.effects
			.addElement(new Effect(2, 36, 12, this.type == 1 ? this.value
					: -this.value));
			GameScreen.effects.removeElement(this);

			break;
		case 2:
			this.frame += 1;
			if (this.frame != frameTable[this.type].length)
				break;
			GameScreen.hideScore = false;
			GameScreen.score -= this.value;
			// The score is reduced only once, after the 6-frame animation; at or below zero the
			// level ends, with transition 3 after level 27 and 1 otherwise.
			if (GameScreen.score <= 0) {
				if (GameScreen.level == 27)
					GameScreen.startTransition(3);
				else
					GameScreen.startTransition(1);
			}
			GameScreen.effects.removeElement(this);

			break;
		case 3:
			this.frame += 1;
			if (this.frame == frameTable[this.type].length) {
				this.frame = 0;
			}
			if (this.frame < Scene.screenHeight)
				break;
			GameScreen.effects.removeElement(this);

			break;
		case 4:
			this.frame += 1;
			// frameTable[4] has one entry, so frame returns to 0 every update.
			if (this.frame == frameTable[this.type].length) {
				this.frame = 0;
			}
			if (this.y > 7) {
				this.y -= this.dy;
			}
			// The target is recomputed from GameScreen.lives each update, so it follows life
			// changes in flight, and Math.min or Math.max makes x land on it exactly.
			if (this.x < Scene.screenWidth - 28 - GameScreen.lives * 18) {
				this.x = Math.min(Scene.screenWidth - 28 - GameScreen.lives * 18, this.x + this.dx);
			}
			if (this.x > Scene.screenWidth - 28 - GameScreen.lives * 18) {
				this.x = Math.max(Scene.screenWidth - 28 - GameScreen.lives * 18, this.x - this.dx);
			}
			if ((this.y > 7)
					|| (GameCanvas2.abs(Scene.screenWidth - 28 - GameScreen.lives * 18
							- this.x) > 10))
				break;
			GameScreen.lives += 1;
			GameScreen.effects.removeElement(this);

			break;
		case 5:
			this.frame += 1;
			if (this.frame != frameTable[this.type].length)
				break;
			// After 15 frames a type 5 becomes a type 1 worth 3, flying from the same spot.
			GameScreen.effects.addElement(new Effect(1, this.x, this.y, 3));
			GameScreen.effects.removeElement(this);

			break;
		case 6:
			if (this.y > 18) {
				this.y -= this.dy;
			}
			if (this.x < Scene.screenWidth - 125) {
				this.x = Math.min(Scene.screenWidth - 125, this.x + this.dx);
			}
			if (this.x > Scene.screenWidth - 125) {
				this.x = Math.max(Scene.screenWidth - 125, this.x - this.dx);
			}
			if ((this.y > 18)
					|| (GameCanvas2.abs(Scene.screenWidth - 125 - this.x) > 10))
				break;
			GameScreen.charging = true;
			GameScreen.effects.removeElement(this);

			break;
		case 7:
			this.frame += 1;
			if (this.frame != frameTable[this.type].length)
				break;
			GameScreen.effects.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		if (this.type == 1) {
			TextRenderer.numberFont.drawString(g, new StringBuffer().append("-").append(this.value)
					.toString(), this.x, this.y, 2);
			return;
		}
		if (this.type == 8) {
			TextRenderer.numberFont.drawString(g, new StringBuffer().append("+").append(this.value)
					.toString(), this.x, this.y, 2);
			return;
		}
		if (this.type == 6) {
			// Type 6 uses the tenth frame row of the bubble sheet.
			g.drawRegion(Bubble.image, 0, 9 * Bubble.frameHeight, Bubble.frameWidth, Bubble.frameHeight,
					0, this.x, this.y, 0);
			return;
		}
		// Row offset is frameTable[type][frame] * height; type 5 at frame 11 shows strip frame 4,
		// at 4 * 27 = 108.
		g.drawRegion(frames[this.type], 0, frameTable[this.type][this.frame]
				* frameHeights[this.type], frameWidths[this.type],
				frameHeights[this.type], 0, this.x, this.y, 0);
	}
}
