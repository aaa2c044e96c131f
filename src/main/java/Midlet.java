/*
 * MIDlet entry point. The constructor makes a single shared GameCanvas2 engine, marks it running,
 * records this instance for screens to call, and shows a GameCanvas that wraps the engine. Pause
 * and destroy only report the state change.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Midlet extends MIDlet
{

    public static Midlet instance;
    private static GameCanvas2 engine;
    
    public Midlet()
    {
        if(engine == null)
            engine = new GameCanvas2();
        GameCanvas2.running = true;
        instance = this;
        Display.getDisplay(this).setCurrent(new GameCanvas(engine, this));
    }
    
    protected void destroyApp(boolean flag) throws MIDletStateChangeException
    {
        notifyDestroyed();
    }

	protected void pauseApp()
	{
    	notifyPaused();
    }
    
    protected void startApp()
	{
    	
    }
    
}
