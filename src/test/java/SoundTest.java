import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import org.junit.Assert;
import org.junit.Test;

//-------------------------------------------------------------------------
//	Sound: the players' own events drive NewAppSound's loop and free rules
//-------------------------------------------------------------------------
public class SoundTest extends GolfTestBase
{
	static boolean Playing(int id)
	{
		for( int i=0;i < NewAppSound.ODER_MAX;i++) if( game.CSOUND.m_play_no[i] == id ) return true;
		return false;
	}
	//---[0] END_OF_MEDIA, [1] STARTED
	static int[] Count(Player p)
	{
		int[] n = new int[2];
		p.addPlayerListener((pl,ev,d) -> {
			if( ev == PlayerListener.END_OF_MEDIA ) n[0]++;
			if( ev == PlayerListener.STARTED ) n[1]++;
		});
		return n;
	}
	@Test
	public void BgmLoopStopPauseShotAndMute() throws Exception
	{
		Start("memory");
		WaitSeen(24);
		NewAppSound s = game.CSOUND;
		Player bgm = s.m_snd_dat[0];
		int[] b = Count(bgm);
		Wait(() -> bgm.getState() == Player.STARTED);

		//---looped: the 4 s BGM starts again at its end; StopL frees its play entry
		Wait(() -> b[0] >= 1);
		Assert.assertEquals(Player.STARTED,bgm.getState());
		Assert.assertTrue(Playing(0));
		s.StopL();
		Assert.assertEquals(Player.PREFETCHED,bgm.getState());
		Assert.assertFalse(Playing(0));
		Assert.assertEquals(1,s.m_flg_loop[0]);

		//---the canvas shown again starts it; pauseApp stops it
		canvas.showNotify();
		Wait(() -> bgm.getState() == Player.STARTED);
		canvas.m_app.pauseApp();
		Assert.assertEquals(Player.PREFETCHED,bgm.getState());
		canvas.showNotify();
		Wait(() -> bgm.getState() == Player.STARTED);

		//---a shot sound requested twice plays twice, its entry freed at its end
		int[] n = Count(s.m_snd_dat[1]);
		for( int i=1;i <= 2;i++){
			s.WaveON(1,false);
			int k = i;
			Wait(() -> n[0] == k && !Playing(1));
			Assert.assertEquals(i,n[1]);
		}

		//---muted, nothing starts; unmuted, the waiting request starts
		s.SetMute(true);
		Assert.assertEquals(Player.PREFETCHED,bgm.getState());
		s.WaveON(1,false);
		Frames(3);
		Assert.assertEquals(2,n[1]);
		s.SetMute(false);
		Wait(() -> n[1] == 3);

		//---requested twice at once, the shot holds one play entry, freed at its end
		Key(LEFT);									// a key keeps the idle demo away
		Wait(() -> n[0] == 3);
		s.WaveON(1,false);
		s.WaveON(1,false);
		Wait(() -> n[0] == 4 && !Playing(1));

		//---a stop countdown runs from its own sound's start, then stops every sound
		StopLoop();
		s.WaveON(0,false);
		Step(1);
		Assert.assertTrue(Playing(0));
		s.WaveON(1,false,5,1);
		Step(7);
		Assert.assertEquals(5,n[1]);
		Assert.assertFalse(Playing(0) || Playing(1));
	}
}
