/*
 * Keeps keypad state as bit masks for a frame-based loop. Key events call InputState, which maps a
 * device key code to one bit (1 << key constant) and sets or clears that bit in a buffer mask.
 * Poll runs once per frame: it copies the buffer into the current mask and moves the previous
 * current mask into the old mask. IsHit compares the current and old masks to report held keys,
 * newly pressed keys, released keys or any change. Edge tests therefore span exactly the interval
 * between two Poll calls.
 */
import javax.microedition.lcdui.Canvas;

//------------------------------------------------------------------------
//
//					     キー状態管理クラス
//
//------------------------------------------------------------------------
public class CKeyUtil {
	
	//---KeyInput定数
	//通常
	public final static int INPUT_NORMAL = 0;
	//入った瞬間
	public final static int INPUT_ON = 1;
	//離した瞬間
	public final static int INPUT_OFF = 2;
	//連打
	public final static int INPUT_TIMES = 3;
	//入った時、外れた時
	public final static int INPUT_ALL = 4;
	
	//----固有DeviceKey
	public final static int CANVAS_KEY_FIRE	= -5;
	/**
	 * Negative device key codes; InputState treats each one the same as the matching Canvas game
	 * action.
	 */
	public final static int CANVAS_KEY_UP 	= -1;
	public final static int CANVAS_KEY_DOWN = -2;
	public final static int CANVAS_KEY_LEFT = -3;
	public final static int CANVAS_KEY_RIGHT= -4;
	
	//----定数
	public static int KEY_0		=0;
	/**
	 * Each KEY_ value is a bit index. _getKeyBit turns KEY_5 into 1<<5 = 32 and KEY_POUND into
	 * 1<<16 = 65536, so a value must stay below 32 to fit in an int mask.
	 */
	public static int KEY_1		=1;
	public static int KEY_2		=2;
	public static int KEY_3		=3;
	public static int KEY_4		=4;
	public static int KEY_5		=5;
	public static int KEY_6		=6;
	public static int KEY_7		=7;
	public static int KEY_8		=8;
	public static int KEY_9		=9;
	public static int KEY_UP	=10;	//(UP)
	public static int KEY_DOWN	=11;	//(DOWN)
	public static int KEY_RIGHT	=12;	//(RIGHT)
	public static int KEY_LEFT	=13;	//(LEFT)
	public static int KEY_OK	=14;	//(FIRE  )
	public static int KEY_STAR	=15;
	public static int KEY_POUND	=16;
	public static int KEY_MAX	=17;
	//値
	public static int KEY_UNKNOWN	=18;
	
	//メイン
	int		m_nbitKey;		//ボタン情報BITにて
	/**
	 * Mask as it was at the previous Poll; IsHit compares it with m_nbitKey to find edges.
	 */
	int		m_nbitOldKey;	//前回のボタン情報
	//サブ(外部受け取り用)
	int		m_nbitBuf;		//ボタン情報BITにて
	/**
	 * Each array gets KEY_MAX entries in the constructor.
	 */
	byte	m_acKey[];		//キー情報
	byte	m_acOldKey[];	//以前のキー情報
	byte	m_acKeyBuf[];	//キーの一時情報
	
	//------------------------------------------------------------------------
	//		Initize
	//------------------------------------------------------------------------
	public CKeyUtil(){
		//---変数の初期化
		//キー入力関係
		m_nbitKey	= 0;		//00h 入力値
		m_nbitOldKey= 0;		//00h 以前の入力値
		m_nbitBuf	= 0;		//00h バッファ
		m_acKey 	= new byte[KEY_MAX];	//キー入力
		m_acOldKey 	= new byte[KEY_MAX];	//以前の入力値
		m_acKeyBuf 	= new byte[KEY_MAX];	//連続入力用バッファ
	}
	//------------------------------------------------------------------------
	//		キー状態のクリア
	//------------------------------------------------------------------------
	void Initize() {
		// Clears all three masks, so no key reads as held or as an edge until new events arrive;
		// the byte arrays keep their contents.
		m_nbitKey	= 0;
		m_nbitOldKey= 0;
		m_nbitBuf	= 0;
	}
	
	//-----------------------------------------------------------------------------
	//デバイスのキー入力
	//　引数：boolean	on:押下(true)/解放(false)
	//　　　　int	iKey:キーコード
	//　戻値：int	対応するキーのビット(該当なしは0)
	//-----------------------------------------------------------------------------
	public int InputState(boolean on,int iKey){
		//---引数の解析
		//KeyCodeから一致するキーのBITを取得
		//251〜255も方向/決定キーとして扱う
		int	nbitKey	= 0;
		// Several codes map to one key: for up, -1, Canvas.UP and 255 all yield 1<<10 = 1024. An
		// unmatched code leaves nbitKey at 0, so the OR or AND-NOT below changes nothing and 0 is
		// returned.
		switch(iKey){
		case CANVAS_KEY_UP:
		case Canvas.UP:
		case 255:
			nbitKey	= _getKeyBit(KEY_UP);
			break;
		case CANVAS_KEY_DOWN:
		case 254:
		case Canvas.DOWN:
			nbitKey	= _getKeyBit(KEY_DOWN);
			break;
		case CANVAS_KEY_LEFT:
		case Canvas.LEFT:
		case 253:
			nbitKey	= _getKeyBit(KEY_LEFT );
			break;
		case CANVAS_KEY_RIGHT:
		case Canvas.RIGHT:
		case 252:
			nbitKey	= _getKeyBit(KEY_RIGHT);
			break;
		case CANVAS_KEY_FIRE:
		case Canvas.FIRE:
		case 251:
			nbitKey	= _getKeyBit(KEY_OK );
			break;
		case '*':
			nbitKey	= _getKeyBit(KEY_STAR );
			break;
		case '#':
			nbitKey	= _getKeyBit(KEY_POUND );
			break;
		case '0':
			nbitKey	= _getKeyBit(KEY_0 );
			break;
		case '1':
			nbitKey	= _getKeyBit(KEY_1 );
			break;
		case '2':
			nbitKey	= _getKeyBit(KEY_2 );
			break;
		case '3':
			nbitKey	= _getKeyBit(KEY_3 );
			break;
		case '4':
			nbitKey	= _getKeyBit(KEY_4 );
			break;
		case '5':
			nbitKey	= _getKeyBit(KEY_5 );
			break;
		case '6':
			nbitKey	= _getKeyBit(KEY_6 );
			break;
		case '7':
			nbitKey	= _getKeyBit(KEY_7 );
			break;
		case '8':
			nbitKey	= _getKeyBit(KEY_8 );
			break;
		case '9':
			nbitKey	= _getKeyBit(KEY_9 );
			break;
		}
		//ビット情報の格納
		if(on){
			//渡されたニーモニックがON
			m_nbitBuf	|= nbitKey;
		}else{
			//渡されたニーモニックがOFF
			m_nbitBuf	&= ~nbitKey;
		}
		// The buffer is already updated here: pressing up with the buffer at 0 gives 1024, and
		// releasing it clears only that bit with &= ~1024, so other held keys stay set.
		return nbitKey;
	}
	//---------------------------------------------------------------------------------
	//	入力のスキャットタイミングで呼び出される
	//---------------------------------------------------------------------------------
	public void Poll(){
		//前回のデータを保存
		m_nbitOldKey = m_nbitKey;
		//今回のデータを保存
		m_nbitKey	= m_nbitBuf;
	}
	//------------------------------------------------------------------------------------------------------------------------------
	//	int iKey		... 調べるキーの定数
	//	int nCheckMode	... 調べるキーの状態
	//		IsHit( KEY_UP , INPUT_ON );				... 上キー入った瞬間
	//	bool
	//		true .... 指定した状態に当てはまる
	//		false ... 違う状態にある
	//------------------------------------------------------------------------------------------------------------------------------
	public boolean IsHit(int iKey,int nCheckMode){
		boolean	fBool	= false;
		
		//キーのビットを取得
		int		nbitKey	= _getKeyBit(iKey);
		
		//引数によって振り分け
		switch(nCheckMode){
		// Held test: true on every frame in which the key's bit is set in the polled mask.
		case INPUT_NORMAL:
			//---通常入力
			if((m_nbitKey  & nbitKey) != 0){
				fBool	= true;
			}
			break;
		// INPUT_TIMES shares the press-edge test, so it fires only on the frame where the bit goes
		// from 0 to 1; repeated presses of a key whose bit is already set make no new edge.
		case INPUT_ON:
		case INPUT_TIMES:
			//---入った瞬間
			//現在のニーモニック	＆	直前のNot条件式をBIT干渉させる
			if((m_nbitKey&(~m_nbitOldKey)&nbitKey) != 0) {
				fBool	= true;
			}
			break;

		case INPUT_OFF:
			//---切った瞬間
			if(((~m_nbitKey)&m_nbitOldKey&nbitKey) != 0) {
				fBool	= true;
			}
			break;
		// XOR keeps only the bits that differ between frames: old 1024 and new 0 give 1024, so
		// both the press and the release of up report true.
		case INPUT_ALL:
			//---どっちかが変化した瞬間
			//条件形式を排他的論理和させる
			if(((m_nbitKey^m_nbitOldKey)&nbitKey) != 0) {
				fBool	= true;
			}
			break;
		}
		return fBool;
	}
	
	//------------------------------------------------------------------------------------------------------------------------------
	//	ファンクション名　：_getKeyBit
	//	概　　　　要　　：引数のキーNoを０〜３１のビットへ変換する
	//	引　　　　数　　：int nKeyNo				キー番号
	//	戻　　　り　値　：int						変換したビット値
	//------------------------------------------------------------------------------------------------------------------------------
	int _getKeyBit( int nKeyNo ){
		// For key numbers 0 to 31 this gives a single bit, e.g. KEY_OK (14) gives 16384.
		return( 1<<nKeyNo );
	}
}
