import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.Assert;
import org.junit.Test;

//-------------------------------------------------------------------------
//	Sound: the title BGM, pause and resume, NewAppSound's play table and mute
//-------------------------------------------------------------------------
public class SoundTest extends GolfTestBase
{
	static boolean Playing(int id)
	{
		for( int i=0;i < NewAppSound.ODER_MAX;i++) if( game.CSOUND.m_play_no[i] == id ) return true;
		return false;
	}
	@Test
	public void BgmPauseResumeLoopStopAndMute() throws Exception
	{
		Start("memory");
		WaitSeen(24);
		NewAppSound s = game.CSOUND;
		Player bgm = s.m_snd_dat[0];
		Wait(() -> bgm.getState() == Player.STARTED);
		Assert.assertTrue(Playing(0));

		//---looped: restarts at its end; stopped: frees its play entry
		s.playerUpdate(bgm,PlayerListener.END_OF_MEDIA,null);
		Assert.assertTrue(Playing(0));
		s.StopL();
		s.playerUpdate(bgm,PlayerListener.STOPPED,null);
		Assert.assertFalse(Playing(0));
		Assert.assertEquals(1,s.m_flg_loop[0]);

		//---the canvas shown again starts it; pauseApp stops it
		canvas.showNotify();
		Wait(() -> bgm.getState() == Player.STARTED);
		canvas.m_app.pauseApp();
		Assert.assertEquals(Player.PREFETCHED,bgm.getState());
		canvas.showNotify();
		Wait(() -> bgm.getState() == Player.STARTED);

		//---muted, a request waits and nothing starts; unmuted, it starts
		s.SetMute(true);
		s.WaveON(1,false);
		Frames(3);
		Assert.assertNotEquals(Player.STARTED,s.m_snd_dat[1].getState());
		s.SetMute(false);
		Wait(() -> Playing(1));
	}
}
