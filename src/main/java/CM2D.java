/*
 * Holds the images and the sprite placement table for one screen, and draws them. Each screen
 * (logo, demo, game, score, indexed by the SEEN_ constants) has a list of image base names and a
 * flat table of triples: image index, x, y. GetSpritePath and GetSpriteObjTbl return these lists
 * for SetData, which loads each name as "/name.png" into m_img and builds one CObjTable per triple
 * in m_obj_tbl. DrawSprite draws the entries from last to first, so earlier table entries end up
 * on top. Most accessors index m_img or m_obj_tbl directly, so SetData has to run first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//--------------------------------------------------------------
//
//			描画用
//
//--------------------------------------------------------------
public class CM2D{
	//----Img
	Image			m_img[]		= null;
	//----Obj対応テーブル
	CObjTable[]		m_obj_tbl	= null;
	//画面サイズ
	int				m_w,m_h;

	//---Obj状態
	public static final short SEEN_LOGO	= 0;
	/**
	 * Row indices into img_names and otbl; SEEN_MAX equals the number of rows.
	 */
	public static final short SEEN_DEMO	= 1;
	public static final short SEEN_GAME	= 2;
	public static final short SEEN_SCORE	= 3;
	public static final short SEEN_MAX	= 4;

	//<< Image			>>
	public String logo_img[] ={
		"logo"
	};
	/**
	 * A single triple: image 0 ("logo") placed at x=32, y=40.
	 */
	public short logo_otbl[] ={
		0,32,40
	};

	public String demo_img[] ={
		"title",
		"new",
		"continue",
		"cursol_0",
		"cursol_1",
		"rogo",
		"start",
		"option",
		"demo",
		"baInc"
	};
	/**
	 * The first triple 1,248,140 places demo_img[1] ("new") at (248,140); the last places image 9
	 * ("baInc") at (2,202).
	 */
	public short demo_otbl[] ={
		1,248,140,
		2,249,156,
		6,104,140,
		7,100,156,
		3,78,180,
		4,84,190,
		0,42,52,
		5,62,180,
		8,100,120,
		9,2,202
	};

	/**
	 * "cursol" appears at both index 0 and index 44, so SetView_Bmp loads that file twice, into
	 * two slots.
	 */
	public String game_img[] ={
		"cursol",		//<< 0<< Image
		"hole",		//<< 1<< Image
		"club_0",	//<< 2<< Image
		"j_0",		//<< 3<< Image
		"hata",			//<< 4<< Image
		"f_base",		//<< 5<< Image
		"f_0",			//<< 6<< Image
		"f_1k",		//<< 7<< Image
		"f_2",			//<< 8<< Image
		"f_3",			//<< 9<< Image
		"f_1j",			//<< 10<< Image
		"f_1a",			//<< 11<< Image
		"f_1b",			//<< 12<< Image
		"f_1c",			//<< 13<< Image
		"f_1d",			//<< 14<< Image
		"f_1e",			//<< 15<< Image
		"f_1f",			//<< 16<< Image
		"f_1g",			//<< 17<< Image
		"f_1h",			//<< 18<< Image
		"f_1i",			//<< 19<< Image
		"f_4k",			//<< 20<< Image
		"f_4l",			//<< 21<< Image
		"f_4m",			//<< 22<< Image
		"f_4n",			//<< 23<< Image
		"f_4p",			//<< 24<< Image
		"f_4o",			//<< 25<< Image
		"f_4j",			//<< 26<< Image
		"f_4a",			//<< 27<< Image
		"f_4b",			//<< 28<< Image
		"f_4c",			//<< 29<< Image
		"f_4d",			//<< 30<< Image
		"f_4e",			//<< 31<< Image
		"f_4f",			//<< 32<< Image
		"f_4g",			//<< 33<< Image
		"f_4h",			//<< 34<< Image
		"f_4i",			//<< 35<< Image
		"ball",			//<< 36<< Image
		"bk0",		//<< 37<< Image
		"bk1",		//<< 38<< Image
		"bk2",		//<< 39<< Image
		"bk3",		//<< 40<< Image
		"bar_0",		//<< 41<< Image
		"bar_1",		//<< 42<< Image
		"bar_2",		//<< 43<< Image
		"cursol",		//<< 44<< Image
		"club_4",		//<< 45<< Image
		"f_1m",			//<< 46<< Image
		"f_1l",			//<< 47<< Image
	};
	/**
	 * 41 triples. Because DrawSprite runs backwards, the last triple (image 3 at 32,125) is drawn
	 * first and the first triple (image 0 at 2,104) is drawn last, on top.
	 */
	public short game_otbl[] ={
		0,2,104,
		7,25,75,
		17,18,75,
		18,11,75,
		19,4,75,
		19,25,65,
		6,4,65,
		5,2,65,
		1,12,48,
		4,6,44,
		7,226,121,
		12,219,121,
		13,212,121,
		14,205,121,
		9,214,112,
		8,214,91,
		15,208,88,
		16,202,88,
		25,223,66,
		26,215,66,
		39,221,194,
		40,215,200,
		38,215,191,
		37,212,194,
		36,211,190,
		3,205,187,
		41,50,189,
		44,159,204,
		44,159,204,
		43,147,204,
		42,55,204,
		7,25,206,
		10,18,206,
		10,11,206,
		11,4,206,
		45,18,198,
		15,25,195,
		2,7,191,
		20,15,179,
		27,7,179,
		3,32,125
	};

	public String score_img[] ={
		"sc_0j",			//<< 0<< Image
		"sc_0a",			//<< 1<< Image
		"sc_0b",			//<< 2<< Image
		"sc_0c",			//<< 3<< Image
		"sc_0d",			//<< 4<< Image
		"sc_0e",			//<< 5<< Image
		"sc_0f",			//<< 6<< Image
		"sc_0g",			//<< 7<< Image
		"sc_0h",			//<< 8<< Image
		"sc_0i",			//<< 9<< Image
		"sc_2",			//<< 10<< Image
		"sc_0k",			//<< 11<< Image
		"sc_0l",			//<< 12<< Image
	};
	/**
	 * The first 22 triples all start with image 0 at different positions; the last places image 10
	 * ("sc_2") at (54,92).
	 */
	public short score_otbl[] ={
		0,91,125,
		0,93,139,
		0,85,139,
		0,93,153,
		0,85,153,
		0,116,125,
		0,118,139,
		0,110,139,
		0,118,153,
		0,110,153,
		0,141,125,
		0,143,139,
		0,135,139,
		0,143,153,
		0,135,153,
		0,172,125,
		0,164,125,
		0,172,139,
		0,164,139,
		0,177,153,
		0,169,153,
		0,161,153,
		10,54,92
	};

	/**
	 * Row order has to match the SEEN_ constants, e.g. row SEEN_GAME (2) is game_img.
	 */
	String img_names[][] ={
		logo_img,
		demo_img,
		game_img,
		score_img
	};
	/**
	 * Paired row for row with img_names, so the image indices in each table refer to the same
	 * screen's name list.
	 */
	short otbl[][] ={
		logo_otbl,
		demo_otbl,
		game_otbl,
		score_otbl,
	};

	//--------------------------------------------------------------
	//			コンストラクタ
	//--------------------------------------------------------------
	public CM2D(int w,int h){
		// Both arrays start null; DrawSprite just returns until a table has been built.
		Release();
		m_w	= w;
		m_h	= h;
	}
	
	//--------------------------------------------------------------
	//			解放
	//--------------------------------------------------------------
	public void Release(){
		m_img		= null;
		m_obj_tbl	= null;
	}
	//--------------------------------------------------------------
	//			ObjTbl解放
	//--------------------------------------------------------------
	public void ReleaseObjTbl(int no){
		if( !_CheckObjNo(no) ) return;
		// Only the slot is cleared; the array keeps its length.
		m_obj_tbl[no] = null;
	}
	//--------------------------------------------------------------
	//			Image解放
	//--------------------------------------------------------------
	public void ReleaseImage(int no){
		// Indices out of range are ignored.
		if( (no<0)||(no>=m_img.length )) return;
		m_img[no] = null;
	}
	//--------------------------------------------------------------
	//			データの設定
	//--------------------------------------------------------------
	public boolean SetData(String img_names[],short otbl[]){
		// The table is built only if every image loaded. If a load fails, m_img has already been
		// replaced but the previous m_obj_tbl is kept.
		boolean f = SetView_Bmp(img_names);
		if( f ) f = SetView_ObjTbl(otbl);
		return f;
	}
	//--------------------------------------------------------------
	//			画像の設定
	//--------------------------------------------------------------
	public boolean SetView_Bmp(String name[]){
		boolean	f = true;
		if( name == null ) return false;
		//---画像クリエイト
		m_img = new Image[name.length];
		for( int i=0;i < name.length;i++){
			m_img[i] = CObjTable.LoadImage("/"+name[i]+".png");
			if( m_img[i]    == null         ) f = false;
		}
		return f;
	}
	//--------------------------------------------------------------
	//			画像の再設定
	//--------------------------------------------------------------
	public boolean ResetView_Bmp(int no,String name){
		// Replaces the slot only when the load succeeds; no must already be a valid index into
		// m_img.
		if( name == null ) return false;
		//---画像クリエイト
		Image img = CObjTable.LoadImage("/"+name+".png");
		if( img    == null         ) return false;

		m_img[no] = img;
		return true;
	}
	
	//--------------------------------------------------------------
	//			テーブル系の設定
	//--------------------------------------------------------------
	public boolean SetView_ObjTbl( short otbl[]){
		if( otbl== null ) return false;
		
		//---Objクリエイト
		//	データサイズは三つを一ペアとする
		int count = otbl.length / 3;
		// Integer division drops any trailing values: a 10-value table gives 3 objects.
		m_obj_tbl = new CObjTable[count];
		
		//----データの取り出し
		//	Paramater:ImageNo/x/y
		for(int obj_idx=0,sz = 0;obj_idx < count;obj_idx++){
			// sz moves in steps of 3, so object i reads otbl[3i] to otbl[3i+2], and each object
			// gets the Otbl_View flag.
			m_obj_tbl[obj_idx] = new CObjTable();
			m_obj_tbl[obj_idx].SetState(
				CObjTable.Otbl_View,
				otbl[sz+0],
				otbl[sz+1],
				otbl[sz+2]
			);
			sz += 3;
		}
		return true;
	}
	//--------------------------------------------------------------------------------------
	//		全Objの描画（テーブルの後ろから順に）
	//--------------------------------------------------------------------------------------
	public void DrawSprite(Graphics g){
		if( m_obj_tbl == null ) return;

		// Reverse order: entry 0 is painted last and covers the others. Entries with a negative
		// image number are skipped.
		int size = m_obj_tbl.length-1;
		int imgNo;
		for(int i=size;i >= 0;i--){
			imgNo = m_obj_tbl[i].GetImageNo();
			if( imgNo >=0 ) m_obj_tbl[i].Draw(g,m_img[imgNo] );
		}
	}

	//--------------------------------------------------------------
	//			個状態の取得（外部から触るとき用）
	//--------------------------------------------------------------
	public CObjTable GetObjTbl(int no){
		// Returns the stored object itself, so changes the caller makes to it show up on the next
		// DrawSprite.
		if( !_CheckObjNo(no) ) return null;
		return m_obj_tbl[no];
	}
	//--------------------------------------------------------------
	//			画像の中心に来るように加工
	//--------------------------------------------------------------
	public void SetPos_CenterX(int no){
		if( !_CheckObjNo(no) ) return;
		int imgNo = m_obj_tbl[no].GetImageNo();
		// Centring uses the object's current image and the screen width given to the constructor.
		m_obj_tbl[no].SetPos_CenterX(m_img[imgNo],m_w);
	}
	//--------------------------------------------------------------
	//			画像の中心に来るように加工
	//--------------------------------------------------------------
	public void SetPos_CenterY(int no){
		if( !_CheckObjNo(no) ) return;
		int imgNo = m_obj_tbl[no].GetImageNo();
		m_obj_tbl[no].SetPos_CenterY(m_img[imgNo],m_h);
	}
//--------------------------------------------------------------
	//			座標の設定
	//--------------------------------------------------------------
	public void  Obj_SetPos( int obj_tno,CPoint pos){
		if( !_CheckObjNo(obj_tno) ) return;
		// Coordinates are narrowed to short before they are stored.
		m_obj_tbl[obj_tno].SetPos((short)pos.x,(short)pos.y);
	}
	//--------------------------------------------------------------
	//			フラグの設定
	//--------------------------------------------------------------
	public void  Obj_FlagInput( int obj_tno,short flg,boolean onoff ){
		if( !_CheckObjNo(obj_tno) ) return;
		m_obj_tbl[obj_tno].FlagInput(flg,onoff);
	}

	//--------------------------------------------------------------
	//			状態の設定
	//--------------------------------------------------------------
	public void     SetState(short obj_tno,short seenno,short flg,short imgno,CPoint org_pos){
		if( !_CheckObjNo(obj_tno) ) return;
		// Flags, image number and position are all written at once; the position is narrowed to
		// short.
		m_obj_tbl[obj_tno].SetState(flg,imgno,(short)org_pos.x,(short)org_pos.y);
	}
	//--------------------------------------------------------------
	//			フラグの一括設定
	//--------------------------------------------------------------
	public void     SetAllFlg(short flg,boolean onoff,int start,int end){
		if( m_obj_tbl == null ) return;
		// A negative start or end selects the whole table, e.g. (-1,-1) on 41 objects covers 0 to
		// 40; otherwise both bounds are inclusive.
		if(( start<0 )||( end<0 )){
			//指定された以外の引数の時
			start	= 0;
			end = m_obj_tbl.length-1;
		}

		int idx;
		for( idx=start;idx<=end;idx++){
			m_obj_tbl[idx].FlagInput(flg,onoff);
		}
	}
	//----------------------------------------
	//		ImgChange
	//----------------------------------------
	public void ChangeImage(int no,String name,int x,int y,int w,int h){
		if( (no<0)||(no>=m_img.length )) return;

		Image img=null;
		//---Imageオブジェクトを生成
		if( ResetView_Bmp( no,name ) == false ) return;

		// The loaded image is reused as it is only when the request covers the whole image from
		// (0,0); if the reload failed, the slot was left unchanged above.
		if(( x == 0 )&&( y == 0 )&&(m_img[no].getWidth() == w)&&(m_img[no].getHeight() == h)){
			img = m_img[no];
		}else{
			// Cropping: drawing the source at (-x,-y) onto a new w×h image keeps the region
			// starting at (x,y); for example x=16 and w=16 keep source columns 16 to 31.
			img	= Image.createImage(w,h);
			img.getGraphics().drawImage(m_img[no],-x,-y,(Graphics.TOP | Graphics.LEFT));
		}

		m_img[no] =img;
	}
	//----------------------------------------
	//		GetImage
	//----------------------------------------
	public Image GetImage(int no){
		// Returns null for an index outside the array.
		if( (no<0)||(no>=m_img.length) ) return null;
		return m_img[no];
	}
	//----------------------------------------
	//		ObjNoチェック
	//----------------------------------------
	boolean _CheckObjNo(int no){
		// True when no is below the table length.
		if( no < m_obj_tbl.length ) return true;
		return false;
	}
	
	//----------------------------------------
	//		指定された状態のパスを取得
	//----------------------------------------
	public String[] GetSpritePath(int seen){
		// seen is a SEEN_ constant; the array returned is the shared field itself, not a copy.
		return img_names[seen];
	}
	//----------------------------------------
	//		指定されたテンプレートを取得
	//----------------------------------------
	public short[] GetSpriteObjTbl(int seen){
		return otbl[seen];
	}

}
