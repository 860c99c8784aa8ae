/*
 * Checks CKeyUtil edges. A press is seen only after Poll, as a single ON edge and then as held
 * (NORMAL), and the release shows as OFF. Initize drops an injected press until the key is pressed
 * again.
 */
import org.junit.Assert;
import org.junit.Test;

//-------------------------------------------------------------------------
//	CKeyUtil: edges after Poll, and Initize
//-------------------------------------------------------------------------
public class KeyUtilTest
{
	@Test
	public void ArrowPressHoldRelease()
	{
		CKeyUtil k = new CKeyUtil();
		k.InputState(true,CKeyUtil.CANVAS_KEY_LEFT);
		// Before Poll the press is not visible at all.
		Assert.assertFalse(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_NORMAL));
		k.Poll();
		Assert.assertTrue(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_ON));
		Assert.assertFalse(k.IsHit(CKeyUtil.KEY_RIGHT,CKeyUtil.INPUT_ON));
		// The second Poll turns the press edge into a held state.
		k.Poll();
		Assert.assertFalse(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_ON));
		Assert.assertTrue(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_NORMAL));
		k.InputState(false,CKeyUtil.CANVAS_KEY_LEFT);
		k.Poll();
		Assert.assertTrue(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_OFF));
		Assert.assertFalse(k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_NORMAL));
	}
	@Test
	public void InitizeDropsAnInjectedPress()
	{
		CKeyUtil k = new CKeyUtil();
		k.InputState(true,CKeyUtil.CANVAS_KEY_FIRE);
		k.Poll();
		// The press is dropped, so the next Poll sees no held key.
		k.Initize();
		k.Poll();
		Assert.assertFalse(k.IsHit(CKeyUtil.KEY_OK,CKeyUtil.INPUT_NORMAL));
		k.InputState(true,CKeyUtil.CANVAS_KEY_FIRE);
		k.Poll();
		Assert.assertTrue(k.IsHit(CKeyUtil.KEY_OK,CKeyUtil.INPUT_ON));
	}
}
