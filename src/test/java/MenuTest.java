import org.junit.Assert;
import org.junit.Test;

//-------------------------------------------------------------------------
//	Title menus: option (sound), start menu with Back, continue, new
//-------------------------------------------------------------------------
public class MenuTest extends GolfTestBase
{
	@Test
	public void TitleStartAndOptionMenus() throws Exception
	{
		Start("memory");
		WaitSeen(24);
		//---option: sound OFF mutes, fire returns
		Key(DOWN);
		Key(FIRE);
		WaitSeen(7);
		Key(LEFT);
		Assert.assertTrue(game.CSOUND.m_flg_mute);
		Assert.assertEquals("SOUND OFF",CBmpPaint.m_text[0]);
		Key(FIRE);
		WaitSeen(24);
		//---start: new / continue take the places of start / option; Back
		Key(FIRE);
		WaitSeen(6);
		Assert.assertEquals("Back/ ",SoftKeys());
		Assert.assertEquals(104,game.m_o2d.GetObjTbl(0).m_x);
		Assert.assertEquals(248,game.m_o2d.GetObjTbl(2).m_x);
		Soft("Back");
		WaitSeen(24);
		Assert.assertEquals(104,game.m_o2d.GetObjTbl(2).m_x);
		//---continue without a saved round stays
		Key(FIRE);
		WaitSeen(6);
		Key(DOWN);
		Key(FIRE);
		Assert.assertEquals(6,game.m_Seen);
		Assert.assertEquals("No saved game",CBmpPaint.m_text[0]);
		//---new enters hole 1
		Key(UP);
		Key(FIRE);
		WaitSeen(10);
		Assert.assertEquals(0,game.m_hole);
		Assert.assertEquals("Pause/Help",SoftKeys());
	}
}
