/*
 * Plays the first holes of a new game, then checks pausing with a save, resuming from the title,
 * the score card and the quit dialog. One game is made in FirstHole for the whole class, and the
 * tests run in name order, so each test starts on the screen the previous one left. A ends on hole
 * 2's tee after resuming, B finishes holes 2 and 3 onto the score card, C quits from there and D
 * ends the MIDlet.
 */
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

//-------------------------------------------------------------------------
//	Pause and continue, the score card, the quit dialog
//-------------------------------------------------------------------------
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest extends GolfTestBase
{
	@BeforeClass
	public static void FirstHole() throws Exception
	{
		NewGame();
		StopLoop();
	}
	/**
	 * From the title screen (24), FIRE and then DOWN with FIRE pick the title's second entry;
	 * tests A and C use it to resume.
	 */
	static void Continue() throws Exception
	{
		Step(1);
		Assert.assertEquals(24,game.m_Seen);
		StepKey(FIRE);
		Step(1);
		StepKey(DOWN);
		StepKey(FIRE);
	}
	@Test
	public void A_PauseOnHole2ThenContinue() throws Exception
	{
		Tee();
		Shot(8);
		Shot(8);									// 40 y
		Shot(100);
		Shot(28);									// 70 y: cup in at par
		Assert.assertEquals(14,game.m_Seen);
		StepKey(FIRE);
		Tee();
		Soft("Pause");
		Step(1);
		// Pausing must write the save before Continue reads it back; after resuming, the test
		// expects hole index 1 and a first-hole score of 4.
		Assert.assertArrayEquals(new byte[]{1,4,0,0},new NRecordStore().ReadRecordStore("golf_save",1,4));
		Continue();
		Assert.assertEquals(10,game.m_Seen);
		Assert.assertEquals(1,game.m_hole);
		Assert.assertEquals(4,game.m_score[0]);
	}
	@Test
	public void B_ScoreCard() throws Exception
	{
		Tee();
		for( int i=0;i < 3;i++) Shot(8);
		Shot(40);									// 100 y: 4 on par 3
		StepKey(FIRE);
		Tee();
		Shot(100);
		Shot(92);									// 2 on par 5
		StepKey(FIRE);
		Step(1);
		Assert.assertEquals(20,game.m_Seen);
		Assert.assertEquals("Title/Exit",SoftKeys());
		// The totals follow from the three holes played: par 4+3+5 = 12, strokes 4+4+2 = 10,
		// difference 10-12 = -2.
		int img[] = {
			4,4,-1,0,-1,	3,4,-1,1,11,	5,2,-1,3,12,	// par, strokes, difference, sign
			2,1,0,1,2,-1,12							// totals 12, 10, -2
		};
		for( int i=0;i < img.length;i++) Assert.assertEquals("obj " + i,img[i],game.m_o2d.GetObjTbl(i).GetImageNo());
	}
	@Test
	public void C_QuitDialogNoThenNothingToContinue() throws Exception
	{
		Soft("Exit");
		Step(1);
		Assert.assertEquals("Yes/No",SoftKeys());
		Assert.assertEquals("Quit the game?",CBmpPaint.m_text[0]);
		// DOWN moves the choice from Yes to No before FIRE confirms it.
		StepKey(DOWN);
		StepKey(FIRE);
		Continue();
		Assert.assertEquals(6,game.m_Seen);
		Assert.assertEquals("No saved game",CBmpPaint.m_text[0]);
	}
	@Test
	public void D_QuitDialogYesEndsTheMIDlet() throws Exception
	{
		// Title_Returen(29) brings the quit dialog up directly, and the test passes once the
		// bridge no longer holds the MIDlet captured before Yes.
		game.Title_Returen(29);
		Step(1);
		GolfApp app = canvas.m_app;
		Soft("Yes");
		Assert.assertNotSame(app,MIDletBridge.getCurrentMIDlet());
	}
}
