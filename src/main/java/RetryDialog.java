/*
 * Game-over prompt: slot 12 replays the current level from a reset, and slot 13 returns to the
 * main menu. Both clear GameScreen.losing and their own key slot.
 */
import javax.microedition.lcdui.Graphics;

public final class RetryDialog extends Scene{
	
	public final void handleInput() {
		if (GameCanvas2.keysHeld[12]) {
			GameScreen.losing = false;
			GameCanvas2.keysHeld[12] = false;
			// The level is held across resetLevel so that advanceLevel rebuilds the same one.
			int level = GameScreen.level;
			GameScreen.resetLevel();
			GameScreen.level = level;
			GameScreen.advanceLevel(level);
			GameCanvas2.gameScreen.show();
		}
		if (GameCanvas2.keysHeld[13]) {
			GameScreen.losing = false;
			GameCanvas2.keysHeld[13] = false;
			GameCanvas2.menuScreen.show();
		}
	}

	public final void tick() {
	}

	public final void paint(Graphics g) {
		paintDialog(g, "Bạn đã hết lượt chơi", "Bạn có muốn chơi lại?");
	}

	// A panel with two lines, and "Có" and "Không" on the soft keys; InputHandler asks with it too.
	static void paintDialog(Graphics g, String line1, String line2) {
		// The border is drawn first, then a fill one pixel inside it.
		g.setColor(2124408);
		g.drawRect(Scene.centerX - 70, Scene.centerY - 40, 140, 80);
		g.setColor(1753055);
		g.fillRect(Scene.centerX - 69, Scene.centerY - 39, 139, 79);
		TextRenderer.bodyFont.drawString(g, line1, Scene.centerX, Scene.centerY - 15, 2);
		TextRenderer.bodyFont.drawString(g, line2, Scene.centerX, Scene.centerY + 5, 2);
		TextRenderer.softKeyFont.drawString(g, "Có", 7, Scene.screenHeight - 17, 0);
		TextRenderer.softKeyFont.drawString(g, "Không", Scene.screenWidth - 7, Scene.screenHeight - 17, 1);
	}

}
