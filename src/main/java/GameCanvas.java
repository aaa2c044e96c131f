import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The first screen the MIDlet shows. It opens the main menu and starts the engine's loop, and once
 * it is shown it hands the display to the engine. It also keeps SmsSender2's report.
 */
public final class GameCanvas extends Canvas {
	// 5 once SmsSender2 has sent its text, 6 when the send failed.
	static int smsStatus;
	private final GameCanvas2 engine;
	private final Midlet midlet;

	// Built in the MIDlet's constructor, so the loop's thread belongs to the MIDlet.
	public GameCanvas(GameCanvas2 engine, Midlet midlet) {
		this.engine = engine;
		this.midlet = midlet;
		GameCanvas2.menuScreen.show();
		engine.start();
	}

	protected final void showNotify() {
		Display.getDisplay(midlet).setCurrent(engine);
	}

	protected final void paint(Graphics g) {
	}

	// A sent text unlocks level 4 the same way the used path does.
	static void onSmsSent() {
		new SaveAction(GameCanvas2.unlockScreen).onAction();
	}
}
