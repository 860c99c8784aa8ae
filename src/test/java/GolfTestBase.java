import org.junit.Assert;
import org.microemu.app.Headless;

//-------------------------------------------------------------------------
//	Starts GolfApp in Headless MicroEmulator and drives it with keys and soft keys
//-------------------------------------------------------------------------
public abstract class GolfTestBase
{
	static final int FIRE	= CKeyUtil.CANVAS_KEY_FIRE;
	static final int UP		= CKeyUtil.CANVAS_KEY_UP;
	static final int DOWN	= CKeyUtil.CANVAS_KEY_DOWN;
	static final int LEFT	= CKeyUtil.CANVAS_KEY_LEFT;

	static CGame		game;
	static GolfCanvas	canvas;

	interface Cond { boolean Ok() throws Exception; }

	static void Wait(Cond c) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while( !c.Ok() ){
			Assert.assertTrue("timed out",System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
	}
	//---the MIDlet's start
	static void Start(String rms) throws Exception
	{
		GolfCanvas.iGameSwitch = null;
		Headless.main(new String[]{"--rms",rms,"--device","golf240/device.xml","--appclassloader","system","GolfApp"});
		Wait(() -> GolfCanvas.iGameSwitch != null);
		game	= GolfCanvas.iGameSwitch;
		canvas	= game.m_canvas;
	}
	//---title, start, new: hole 1
	static void NewGame() throws Exception
	{
		Start("memory");
		WaitSeen(24);
		Key(FIRE);
		WaitSeen(6);
		Key(FIRE);
		WaitSeen(10);
	}
	static void WaitSeen(int seen) throws Exception
	{
		Wait(() -> game.m_seen_old == seen);
	}
	static void Frames(int n) throws Exception
	{
		int t = game.m_golf_timer;
		Wait(() -> game.m_golf_timer >= t + n);
	}
	//---a press and its release, each seen by the main loop
	static void Key(int code) throws Exception
	{
		canvas.keyPressed(code);
		Frames(2);
		canvas.keyReleased(code);
		Frames(2);
	}
	static void Soft(String label)
	{
		for( int i=0;i < 2;i++){
			if( canvas.com[i].getLabel().equals(label) ){
				canvas.commandAction(canvas.com[i],canvas);
				return;
			}
		}
		Assert.fail("no soft key " + label);
	}
	static String SoftKeys()
	{
		return canvas.com[0].getLabel() + "/" + canvas.com[1].getLabel();
	}

	//---frame by frame: the main loop is stopped and its body run here
	static void StopLoop() throws Exception
	{
		canvas.isStarted = false;
		Wait(() -> !canvas.m_f_tread_run);
	}
	static void Step(int n) throws Exception
	{
		for( int i=0;i < n;i++){
			canvas.keyCheck();
			Wait(() -> !game.m_ball_f_thread);
			if( game.Switcher_Play() ) game.SetDrawBeforData();
			game.SetDrawData();
			game.CSOUND.PlayL();
		}
	}
	static void StepKey(int code) throws Exception
	{
		canvas.keyPressed(code);
		Step(1);
		canvas.keyReleased(code);
	}
	//---from aim (scene 11): fire, the gauge to power (8 or more), fire; the ball lands
	static void Shot(int power) throws Exception
	{
		StepKey(FIRE);
		Step(power/4 - 1);
		StepKey(FIRE);
		Assert.assertEquals(power,game.m_power);
		Step(2);
	}
	//---from the hole's entry (scene 10) to aim, with no wind
	static void Tee() throws Exception
	{
		Step(1);
		game.m_wind_speed = 0;
		StepKey(FIRE);
		Step(1);
		Assert.assertEquals(11,game.m_Seen);
	}
	static int Distance()
	{
		return (int)(game.Pin_Distance() + 0.5);
	}
}
