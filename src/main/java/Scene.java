import javax.microedition.lcdui.Graphics;

public class Scene{
	static int screenWidth;
	static int screenHeight;
	static int centerY;
	static int centerX;
	/**
	 * Subclasses override tick, paint and handleInput; the base versions do nothing.
	 */
	public void tick(){}
	public void paint(Graphics g){}
	public void handleInput(){}
	// Makes this the active screen and discards the current key state.
	public final void show()
	{
		GameCanvas2.clearPressed();
		GameCanvas2.clearHeld();
		GameCanvas2.screen = this;
	}
}
