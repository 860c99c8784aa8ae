/*
 * Starts the game's canvas once and shows it again on each start, asks the canvas to pause on
 * pause, and on destroy releases sound and stops the canvas's loop flag.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

//-------------------------------------------------------------------------
//
//				MIDlet
//
//-------------------------------------------------------------------------
public class GolfApp extends MIDlet
{
	GolfCanvas	m_canvas;

	protected void startApp()
	{
		// The canvas survives a pause, so a resumed MIDlet keeps its game state.
		if( m_canvas == null ) m_canvas = new GolfCanvas(this);
		Display.getDisplay(this).setCurrent(m_canvas);
	}
	protected void pauseApp()
	{
		m_canvas.SetPause();
	}
	protected void destroyApp(boolean unconditional)
	{
		GolfCanvas.iGameSwitch.CSOUND.Release();
		m_canvas.isStarted = false;
	}
}
