/*
 * Holds one sprite's flags, image number and position, and draws it when the view flag is set and
 * an image exists. LoadImage returns images for the sprites: names inside the installed pack are
 * read from the "res_data" record and other paths from the JAR, and a failure gives null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//-------------------------------------------------------------------------
//
//				スプライト1個の状態
//
//-------------------------------------------------------------------------
public class CObjTable
{
	//---フラグ
	public static final short Otbl_View	= 1;		// shown

	short	m_flg;
	short	m_img_no;		// -1 hides the object
	short	m_x,m_y;

	//--------------------------------------------------------------
	//			状態の設定
	//--------------------------------------------------------------
	public void SetState(short flg,short img_no,short x,short y)
	{
		m_flg		= flg;
		m_img_no	= img_no;
		// The position goes through SetPos, so both setters store the same way.
		SetPos(x,y);
	}
	public int GetImageNo()
	{
		return m_img_no;
	}
	public void SetPos(short x,short y)
	{
		m_x = x;
		m_y = y;
	}
	public void FlagInput(short flg,boolean onoff)
	{
		// Sets or clears only the bits in flg, so other flags stay as they are.
		if( onoff )	m_flg |= flg;
		else		m_flg &= ~flg;
	}
	public void SetPos_CenterX(Image img,int w)
	{
		// Centres on the given width; a negative result puts the image partly off the left edge.
		m_x = (short)((w - img.getWidth())/2);
	}
	public void SetPos_CenterY(Image img,int h)
	{
		m_y = (short)((h - img.getHeight())/2);
	}
	//--------------------------------------------------------------
	//			描画
	//--------------------------------------------------------------
	public void Draw(Graphics g,Image img)
	{
		// A hidden object or a null image draws nothing; this is also how a failed LoadImage shows
		// up.
		if( (m_flg & Otbl_View) == 0 || img == null ) return;
		g.drawImage(img,m_x,m_y,(Graphics.TOP | Graphics.LEFT));
	}
	//--------------------------------------------------------------
	//			画像の読み込み: pack names from "res_data", others from the JAR
	//--------------------------------------------------------------
	public static Image LoadImage(String path)
	{
		try{
			// The first character of the path is dropped before the name is looked up.
			String name = path.substring(1);
			// Ids below FILE_MAX[0] belong to the pack and are decoded from its stored bytes.
			if( NRecordStoreID.NRecordStore_getId(name,0) < NRecordStoreID.FILE_MAX[0] ){
				byte data[] = NRecordStoreID.NRecordStore_load(name);
				return Image.createImage(data,0,data.length);
			}
			return Image.createImage(path);
		}catch(Exception e){
			return null;
		}
	}
}
