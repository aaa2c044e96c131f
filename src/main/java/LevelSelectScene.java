/*
 * Level picker showing nine levels per page across three pages in a 3x3 grid with one highlighted
 * cell. handleInput reads and clears held-key slots to move the cursor, turn pages and start a
 * level. tick ends the page-turn arrow flash. paint draws the framed panel, each cell as open or
 * locked against GameScreen.stage, and the page number between two arrows. loadImages must run
 * before paint and resets the page to 1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelectScene extends Scene{
	private static Image imgHeader;
	private static Image imgArrow;
	public static Image imgCorner;
	private static Image imgOwned;
	private static Image imgLocked;
	// The page of levels shown, from 1 to 3.
	private static byte page = 1;
	/**
	 * Ticks since a page turn; tick clears arrowDir after 3.
	 */
	private static byte arrowTimer = 0;
	private static byte selCol = 0;
	private static byte selRow = 0;
	/**
	 * 4 or 6 right after a page turn to flash the left or right arrow, 0 for none.
	 */
	private static byte arrowDir = 0;
	
	public static void loadImages() {
		page = 1;
		imgHeader = GameCanvas2.loadImage("/manchoi.png");
		imgArrow = GameCanvas2.loadImage("/arrow.png");
		imgCorner = GameCanvas2.loadImage("/goc.png");
		imgOwned = GameCanvas2.loadImage("/roi.png");
		imgLocked = GameCanvas2.loadImage("/chua.png");
	}
	public final void handleInput() {
		// Each slot is cleared as it is read, so one hold acts once.
		if (GameCanvas2.keysHeld[13]) {
			GameCanvas2.keysHeld[13] = false;
			GameCanvas2.menuScreen.show();
		}
		if (GameCanvas2.keysHeld[1]) {
			GameCanvas2.keysHeld[1] = false;
			// Turning a page moves the cursor back to the top-left cell.
			if (page > 1) {
				page--;
				arrowDir = 4;
				arrowTimer = 0;
				selRow = 0;
				selCol = 0;
			}
		}
		if (GameCanvas2.keysHeld[3]) {
			GameCanvas2.keysHeld[3] = false;
			if (page < 3) {
				page++;
				arrowDir = 6;
				arrowTimer = 0;
				selRow = 0;
				selCol = 0;
			}
		}
		if (GameCanvas2.keysHeld[2]) {
			GameCanvas2.keysHeld[2] = false;
			if (selRow > 0) {
				selRow--;
			}
		}
		if (GameCanvas2.keysHeld[8]) {
			GameCanvas2.keysHeld[8] = false;
			if (selRow < 2) {
				selRow++;
			}
		}
		if (GameCanvas2.keysHeld[4]) {
			GameCanvas2.keysHeld[4] = false;
			// Leaving the first column goes to the last column of the previous page, or stays put
			// on page 1; moving right mirrors this on page 3.
			selCol--;
			if (selCol < 0) {
				if (page > 1) {
					page--;
					selCol = 2;
				} else {
					selCol = 0;
				}
			}
		}
		if (GameCanvas2.keysHeld[6]) {
			GameCanvas2.keysHeld[6] = false;
			selCol++;
			if (selCol > 2) {
				if (page < 3) {
					page++;
					selCol = 0;
				} else {
					selCol = 2;
				}
			}
		}
		if (GameCanvas2.keysHeld[5]) {
			GameCanvas2.keysHeld[5] = false;
			// Each page holds a 3x3 grid of levels.
			int selectedLevel = selRow * 3 + selCol + (page * 9 - 8);
			// Page 2, row 1, column 2 gives 3 + 2 + 10 = 15. Only levels up to GameScreen.stage
			// start; presses on locked cells are ignored.
			if (selectedLevel <= GameScreen.stage) {
				GameScreen.level = selectedLevel;
				MidiPlayer.playMidi("/game.mid");
				GameScreen.advanceLevel(GameScreen.level);
				// The stored stage resumes saved progress, level 1 starts from a reset, and any
				// other earlier level replays with 3 lives.
				if (selectedLevel == GameScreen.stage) {
					GameCanvas2.loadProgress();
				}
				else if (selectedLevel == 1) {
					GameScreen.resetLevel();
				}
				else{
					GameScreen.lives = 3;
					GameScreen.advanceLevel(selectedLevel);
				}
				GameCanvas2.gameScreen.show();
			}
		}

	}
	public final void tick() {
		arrowTimer++;
		if (arrowTimer >= 3) {
			arrowTimer = 0;
			arrowDir = 0;
		}
	}
	
	public final void paint(Graphics g) {
		GameScreen.drawBackground(g);
		// Corners come from four stacked 7x7 tiles, each anchored at its own corner: 0 top-left,
		// 24 top-right, 40 bottom-right, 36 bottom-left.
		g.drawRegion(imgCorner, 0, 0, 7, 7, 0, Scene.centerX - 70, Scene.centerY - 90, 0);
		g.drawRegion(imgCorner, 0, 7, 7, 7, 0, Scene.centerX + 70, Scene.centerY - 90, 24);
		g.drawRegion(imgCorner, 0, 14, 7, 7, 0, Scene.centerX + 70, Scene.centerY + 90, 40);
		g.drawRegion(imgCorner, 0, 21, 7, 7, 0, Scene.centerX - 70, Scene.centerY + 90, 36);
		g.setColor(2124408);
		g.drawRect(Scene.centerX - 63, Scene.centerY - 90, 126, 1);
		g.drawRect(Scene.centerX - 63, Scene.centerY + 89, 126, 1);
		g.drawRect(Scene.centerX - 70, Scene.centerY - 83, 1, 166);
		g.drawRect(Scene.centerX + 68, Scene.centerY - 83, 1, 166);
		g.setColor(1873324);
		g.fillRect(Scene.centerX - 63, Scene.centerY - 88, 126, 177);
		g.fillRect(Scene.centerX - 68, Scene.centerY - 83, 7, 166);
		g.fillRect(Scene.centerX + 63, Scene.centerY - 83, 5, 166);
		g.drawImage(imgHeader, Scene.centerX, Scene.centerY - 72, 3);
		g.setColor(1753055);
		g.fillRect(Scene.centerX - 63, Scene.centerY - 58, 126, 147);
		g.fillRect(Scene.centerX - 67, Scene.centerY - 58, 4, 141);
		g.fillRect(Scene.centerX + 63, Scene.centerY - 58, 5, 141);
		g.setColor(3464959);
		g.drawRect(Scene.centerX - 67, Scene.centerY - 58, 134, 0);
		// First level on the page, matching page * 9 - 8 in handleInput.
		byte levelNum = (byte)(page == 1 ? 1 : page == 2 ? 10 : 19);
		for (byte row = 0; row < 3; row++) {
			for (byte col = 0; col < 3; col++) {
				if (levelNum <= GameScreen.stage) {
					// Cells are 40 px apart across and 41 px down.
					g.drawImage(imgOwned, Scene.centerX - 55 + col * 40, Scene.centerY - 48 + row * 41, 0);
				}
				else {
					g.drawImage(imgLocked, Scene.centerX - 55 + col * 40, Scene.centerY - 48 + row * 41, 0);
				}
				TextRenderer.numberFont.drawString(g, new StringBuffer().append(levelNum).toString(), Scene.centerX - 40 + col * 40,
						Scene.centerY - 39 + row * 41, 2);
				levelNum++;
			}
		}
		g.setColor(16734143);
		g.drawRect(Scene.centerX - 55 + selCol * 40, Scene.centerY - 48 + selRow * 41, 30, 31);
		// The left arrow uses strip row 0 on page 1 and row 13 otherwise; the right arrow does the
		// same on page 3 and is mirrored by transform 2.
		g.drawRegion(imgArrow, 0, page == 1 ? 0 : 13, 12, 13, 0, Scene.centerX - 23, Scene.centerY + 72, 0);
		TextRenderer.bodyFont.drawString(g, new StringBuffer().append(page).toString(), Scene.centerX, Scene.centerY + 72, 2);
		g.drawRegion(imgArrow, 0, page == 3 ? 0 : 13, 12, 13, 2, Scene.centerX + 10, Scene.centerY + 72, 0);
		// During a flash, row 0 is drawn over the arrow on the side just turned to.
		if (arrowDir != 0) {
			g.drawRegion(imgArrow, 0, 0, 12, 13, arrowDir == 4 ? 0 : 2, arrowDir == 4 ? Scene.centerX - 23 : Scene.centerX + 10,
					Scene.centerY + 72, 0);
		}
		TextRenderer.softKeyFont.drawString(g, "Trở về", Scene.screenWidth - 7, Scene.screenHeight - 17, 1);
	}

}
