/*
 * Plays a single round through all three holes in name order, each test going on from where the
 * last one stopped. The main loop is halted so that frames advance only through Step, which makes
 * the gauge value and landing points exact.
 */
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

//-------------------------------------------------------------------------
//	Play: holes 1-3 of one round, frame by frame
//-------------------------------------------------------------------------
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GolfTestBase
{
	@BeforeClass
	public static void FirstHole() throws Exception
	{
		NewGame();
		// Halting the loop leaves every frame to Step.
		StopLoop();
	}
	@Test
	public void Hole1_PlayedToCupIn() throws Exception
	{
		Tee();
		// A full 1W shot carries 250 of 360 y and leaves 110; then 3I at 56% carries 100.8,
		// leaving 9, where the putter is forced; a 28% putt carries 8.4 and cups in from 0.6 y,
		// for 3 strokes.
		Shot(100);
		Assert.assertEquals(11,game.m_Seen);
		Assert.assertEquals(110,Distance());
		Assert.assertEquals(10,game.m_o2d.GetObjTbl(2).GetImageNo());		// 0
		Assert.assertEquals(11,game.m_o2d.GetObjTbl(3).GetImageNo());		// 1
		Assert.assertEquals(11,game.m_o2d.GetObjTbl(4).GetImageNo());		// 1
		Assert.assertEquals(27,game.m_o2d.GetObjTbl(19).GetImageNo());		// 1 stroke
		int px[] = new int[1];
		game.m_view_img.getRGB(px,0,1,game.ScrX(game.m_ball_x),game.ScrY(game.m_ball_y),1,1);
		Assert.assertEquals(0xFFFFFF,px[0] & 0xFFFFFF);						// the ball on the course view
		StepKey(DOWN);
		Assert.assertEquals(1,game.m_club);
		Shot(56);
		Assert.assertEquals(9,Distance());
		Assert.assertEquals(2,game.m_club);									// putter by itself
		Assert.assertEquals(-1,game.m_o2d.GetObjTbl(3).GetImageNo());		// no leading zero
		Shot(28);
		Assert.assertEquals(14,game.m_Seen);
		Assert.assertEquals("CUP IN!",CBmpPaint.m_text[0]);
		Assert.assertEquals("Next/ ",SoftKeys());
		Assert.assertEquals(3,game.m_score[0]);
	}
	@Test
	public void Hole2_NineMissesGiveUp() throws Exception
	{
		StepKey(FIRE);
		Tee();
		Assert.assertEquals(1,game.m_hole);
		// UP from 1W selects the putter; 8% of 30 y carries 2.4 y, so nine strokes leave the 160 y
		// hole unfinished.
		StepKey(UP);
		for( int i=0;i < 8;i++){
			Shot(8);
			Assert.assertEquals(11,game.m_Seen);
		}
		Shot(8);
		Assert.assertEquals(14,game.m_Seen);
		Assert.assertEquals("GIVE UP",CBmpPaint.m_text[0]);
		Assert.assertEquals(9,game.m_score[1]);
	}
	@Test
	public void Hole3_WindMovesTheBallButNotAPutt() throws Exception
	{
		StepKey(FIRE);
		Tee();
		game.m_wind_speed	= 5;
		game.m_wind_dir		= 0;			// tail
		// 1W at 40% carries 100, and a tail wind of 5 adds 5.
		Shot(40);
		Assert.assertEquals(105.0,game.m_ball_y,1e-9);
		StepKey(UP);
		Assert.assertEquals(2,game.m_club);
		game.m_wind_speed	= 9;
		canvas.keyPressed(LEFT);
		Step(50);
		canvas.keyReleased(LEFT);
		Assert.assertEquals(-45,game.m_aim);
		// The putt ignores the 9 wind and goes 12 y at -45 degrees, and the next aiming step puts
		// the aim back to 0.
		Shot(40);
		Assert.assertEquals(-12*Math.sqrt(0.5),game.m_ball_x,1e-9);
		Assert.assertEquals(105 + 12*Math.sqrt(0.5),game.m_ball_y,1e-9);
		Assert.assertEquals(0,game.m_aim);

		//---the sprite table: image 47 above the 41 objects, an object's image set by number
		Assert.assertSame(game.m_o2d.m_img[47],game.m_o2d.GetImage(47));
		// SetState gives object 0 image 36, shown, at (5,6).
		game.m_o2d.SetState((short)0,CM2D.SEEN_GAME,CObjTable.Otbl_View,(short)36,new CPoint(5,6));
		Assert.assertEquals(36,game.m_o2d.GetObjTbl(0).GetImageNo());
	}
}
