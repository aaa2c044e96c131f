/*
 * A character standing on the floor, of one of three kinds, placed at the left margin, centre or
 * right margin and drawn from a sheet of 45x50 frames. update runs a small state machine and every
 * state returns to state 1. State 1 loops an idle animation. State 2 hops 6 px up and back over 6
 * ticks. State 3 holds a pose for 10 ticks, and state 4 shows the kind's last frame for 15 ticks.
 * Kind 3 neither updates nor paints.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WalkerSprite{
	public int kind;
	public int state;
	/**
	 * Offset from the floor line; negative values lift the sprite.
	 */
	public int y;
	/**
	 * Index into frameSeq[kind], not a sheet row.
	 */
	private int frameIndex;
	private int tick;
	private int phase;
	int x;
	private int frameWidth = 45;
	private int frameHeight = 50;
	private static Image image;
	// Frame sequences per kind; the last entry is used while in state 4.
	private static int frameSeq[][] = {
			{ 2, 3, 2, 4, 0, 1, 14 },
			{ 7, 8, 5, 6, 14 },
			{ 11, 12, 11, 13, 9, 10, 14 }
	};

	public static void loadImage() {
		if (WalkerSprite.image == null) {
			WalkerSprite.image = GameCanvas2.loadImage("/c.png");
		}
	}

	public WalkerSprite(int kind, int side) {
		this.kind = kind;
		this.state = 1;
		if (side == 0) {
			// Same margins as the main menu's dropped images, 25 px further in.
			this.x = (Scene.screenWidth >= 300 ? 40 : 10) + 25;
		}
		if (side == 1) {
			this.x = Scene.centerX;
		}
		if (side == 2) {
			this.x = Scene.screenWidth - (Scene.screenWidth >= 300 ? 40 : 10) - 25;
		}
	}

	public final void update() {
		if (this.kind == 3) {
			return;
		}
		this.tick++;
		// Wraps at 1000, a multiple of both 4 and 5, so idle timing has no hitch.
		if (this.tick >= 1000) {
			this.tick = 0;
		}
		switch (this.state) {
		case 1:
			switch (this.kind) {
			case 0:
				// Kinds 0 and 2 cycle the first 4 entries every 4 ticks; kind 1 cycles the first 2
				// every 5 ticks.
				if (this.tick % 4 == 0) {
					this.frameIndex++;
				}
				if (this.frameIndex >= 4) {
					this.frameIndex = 0;
				}
				break;
			case 1:
				if (this.tick % 5 == 0) {
					this.frameIndex++;
				}
				if (this.frameIndex >= 2) {
					this.frameIndex = 0;
				}
				break;
			case 2:
				if (this.tick % 4 == 0) {
					this.frameIndex++;
				}
				if (this.frameIndex >= 4) {
					this.frameIndex = 0;
				}
				break;
			default:
				return;
			}
			break;
		case 4:
			frameIndex = frameSeq[kind].length - 1;
			phase++;
			if (phase == 15) {
				state = 1;
				phase = 0;
				frameIndex = 0;
			}
			break;
		case 2:
			if (this.phase < 3) {
				this.y -= 2;
			} else {
				this.y += 2;
			}
			this.phase++;
			if (this.phase == 6) {
				this.state = 1;
				this.phase = 0;
				this.frameIndex = frameSeq[0][0];
				this.y = 0;
			}
			switch (this.kind) {
			case 0:
				this.frameIndex = 4;
				break;
			case 1:
				this.frameIndex = 2;
				break;
			case 2:
				this.frameIndex = 4;
				break;
			}
			break;
		case 3:
			this.phase++;
			if (this.phase == 10) {
				this.state = 1;
				this.phase = 0;
				this.frameIndex = 0;
			}
			switch (this.kind) {
			case 0:
				this.frameIndex = 5;
				break;
			case 1:
				this.frameIndex = 3;
				break;
			case 2:
				this.frameIndex = 5;
				break;
			}
			break;
		default:
			break;
		}
	}

	public final void paint(Graphics g) {
		if (kind != 3 && image != null) {
			// Anchor 33 is bottom-centre at screenHeight - 22 + y. Kind 1 in state 4 uses entry
			// 14, a sheet offset of 700.
			g.drawRegion(image, 0, frameSeq[kind][frameIndex] * frameHeight,
					frameWidth, frameHeight, 0, x, Scene.screenHeight - 22 + y, 33);
		}
	}
}
