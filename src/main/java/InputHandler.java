import javax.microedition.lcdui.Graphics;

/**
 * The gate before level 4: asks whether to send the text that unlocks the levels from 4 on.
 */
public final class InputHandler extends Scene {

	public final void handleInput() {
		// Keys 12 and 13 are the soft keys under "Có" and "Không". Each is cleared once handled.
		if (GameCanvas2.keysHeld[12]) {
			GameCanvas2.keysHeld[12] = false;
			GameCanvas2.sendSms(GameCanvas2.smsConfig[0], GameCanvas2.smsConfig[1], new SaveAction(this), new EmptyAction(this));
		}
		if (GameCanvas2.keysHeld[13]) {
			GameCanvas2.keysHeld[13] = false;
			GameCanvas2.menuScreen.show();
		}
	}

	public final void paint(Graphics g) {
		GameScreen.drawBackground(g);
		RetryDialog.paintDialog(g, "Gửi tin nhắn để mở", "màn chơi từ 4 trở đi?");
	}
}
