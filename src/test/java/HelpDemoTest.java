/*
 * Runs a new game in the headless emulator, checks that help scrolling stays within the text and
 * that Resume restores play's soft keys, then pauses to the title and waits for the idle demo to
 * shoot on hole 1.
 */
import org.junit.Assert;
import org.junit.Test;

//-------------------------------------------------------------------------
//	Help over play, and the attract demo from an idle title
//-------------------------------------------------------------------------
public class HelpDemoTest extends GolfTestBase
{
	@Test
	public void HelpScrollsWithinItsTextThenTheIdleTitleRunsTheDemo() throws Exception
	{
		NewGame();
		Soft("Help");
		Assert.assertEquals(" /Resume",SoftKeys());
		// The clamp from GolfHelp_Key for a 240 px screen; ten DOWN presses overshoot it.
		int end = CGame.HELP.length*CGame.HELP_LINE + 16 - 240;
		for( int i=0;i < 10;i++) canvas.keyPressed(DOWN);
		Assert.assertEquals(end,game.m_help_y);
		canvas.keyPressed(UP);
		Assert.assertEquals(end - CGame.HELP_LINE,game.m_help_y);
		for( int i=0;i < 10;i++) canvas.keyPressed(UP);
		Assert.assertEquals(0,game.m_help_y);
		Soft("Resume");
		Assert.assertEquals("Pause/Help",SoftKeys());
		Assert.assertFalse(canvas.flg_help);

		//---the title left alone starts the demo, which plays hole 1 by itself
		Soft("Pause");
		WaitSeen(24);
		// After 150 idle frames the demo starts from the title and plays its first shot.
		Wait(() -> game.m_seen_old == 30 && game.m_stroke > 0);
		Assert.assertEquals("Exit/ ",SoftKeys());
		Assert.assertEquals(24,game.m_BeforSeen);
		Assert.assertEquals("DEMO",CBmpPaint.m_text[1]);
		// Any key ends the demo and returns to the title with the title set still loaded.
		Key(LEFT);
		WaitSeen(24);
		Assert.assertEquals(0,game.m_demo_f);
		Assert.assertEquals("Exit/ ",SoftKeys());
		Assert.assertEquals(CM2D.SEEN_DEMO,game.m_sprite);
	}
}
