/*
 * Starts the MIDlet on an emptied emulator home and checks that the first start installs the
 * "res_data" pack, shows the title and ends on Exit. A second start must skip the install screen
 * and leave the store untouched. Loading from a pack of the wrong size, or from none, must give
 * null.
 */
import java.io.DataInputStream;
import java.io.File;
import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Assert;
import org.junit.Test;
import org.microemu.MIDletBridge;

//-------------------------------------------------------------------------
//	Start: logo, first-start install of "res_data", title, Exit; a second start
//-------------------------------------------------------------------------
public class StartTest extends GolfTestBase
{
	@Test
	public void FirstStartInstallsThePackAndSecondStartSkipsIt() throws Exception
	{
		File home = new File(System.getProperty("user.home"),".microemulator");
		// Deleting the emulator's storage makes this a true first start, so the pack is installed.
		Rm(home);
		Start("file");
		WaitSeen(0);
		Assert.assertEquals("Next/ ",SoftKeys());
		Wait(() -> game.m_Seen == 1);
		WaitSeen(24);
		Assert.assertEquals("Exit/ ",SoftKeys());
		Assert.assertEquals(121,canvas.m_bar_count);
		Assert.assertFalse(canvas.flg_load);
		for( int i=0;i < game.m_o2d.m_img.length;i++) Assert.assertNotNull(game.m_o2d.m_img[i]);

		RecordStore rs = RecordStore.openRecordStore("res_data",false);
		Assert.assertEquals(NRecordStoreID.NRecordStore_dataSize(0),rs.getRecordSize(1));
		long stamp = rs.getLastModified();
		rs.closeRecordStore();
		byte pack[] = new byte[94710];
		new DataInputStream(getClass().getResourceAsStream("/res_data")).readFully(pack);
		// The loader must return exactly this slice of the bundled pack, and null for a name the
		// pack lacks.
		Assert.assertArrayEquals(Arrays.copyOfRange(pack,9794,9794 + 10418),NRecordStoreID.NRecordStore_load("g7.gmp"));
		Assert.assertNull(NRecordStoreID.NRecordStore_load("none.png"));

		//---Exit on the title ends the MIDlet
		GolfApp app = canvas.m_app;
		Soft("Exit");
		Wait(() -> !canvas.m_f_tread_run && MIDletBridge.getCurrentMIDlet() != app);

		//---the next start goes from the logo to the title
		Start("file");
		// The check runs on every poll, so any pass through screen 1 on this start fails the test.
		Wait(() -> { Assert.assertNotEquals(1,game.m_Seen); return game.m_seen_old == 24; });
		rs = RecordStore.openRecordStore("res_data",false);
		// An unchanged modification time shows that the second start did not rewrite the store.
		Assert.assertEquals(stamp,rs.getLastModified());
		rs.closeRecordStore();

		//---a pack of another size, or none, loads nothing
		new NRecordStore().MakeRecordStore("res_data",pack,new int[]{94709});
		Assert.assertNull(NRecordStoreID.NRecordStore_load("g7.gmp"));
		RecordStore.deleteRecordStore("res_data");
		Assert.assertNull(NRecordStoreID.NRecordStore_load("g7.gmp"));
	}
	static void Rm(File f)
	{
		File l[] = f.listFiles();
		for( int i=0;l != null && i < l.length;i++) Rm(l[i]);
		// listFiles gives null for a plain file or a missing path, so files are deleted directly
		// and folders are deleted after their contents.
		f.delete();
	}
}
