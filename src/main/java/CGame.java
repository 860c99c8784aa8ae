/*
 * Runs the whole game as a per-frame scene machine. The canvas calls Switcher_Play once a frame;
 * when m_Seen has changed, Seen_Init first runs that scene's entry (commands, sprite set, menu,
 * text). The play scenes run Golf_Play, a sub-machine of steps 0-4 that also drives the demo. Each
 * shot starts a thread that moves m_ball_x/m_ball_y across 16 steps while step 3 waits on
 * m_ball_f_thread. SetDrawData then loads the numbers into CM2D sprite objects and paints the
 * course into m_view_img, and Switcher_Draw layers the course image, the sprites and the CBmpPaint
 * text. Rounds persist as a 4-byte "golf_save" record.
 */
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//-------------------------------------------------------------------------
//
//				ゲーム処理 (scenes: see m_Seen)
//
//-------------------------------------------------------------------------
public class CGame
{
	//----GolfCanvasから参照
	public int				m_golf_timer;
	/**
	 * The flight thread writes this and the frame loop reads it, so it is volatile; step 3 does
	 * nothing until it is false.
	 */
	public volatile boolean	m_ball_f_thread;			// true while the ball flies
	public int				m_demo_f;					// 1 asks GolfCanvas for the demo, 2 in it
	public int				m_BeforSeen;
	public int				m_Seen;						// 0 logo, 1 install, 24 title, 6 start menu, 7 option,
														// 10-14 play, 20 score, 27 to title, 29 quit, 30 demo
	public int				m_help_y;
	/**
	 * [1] is the modulus for the quit menu's cycling, and the title menus toggle [0] between 0 and
	 * 1.
	 */
	public int				m_select_mode[];			// [0] choice, [1] count, [2] 2 = decided
	public CKeyUtil			m_oKeyUtil;
	public NewAppSound		CSOUND;
	public Graphics			C3DVIEW;

	GolfCanvas	m_canvas;
	CM2D		m_o2d;
	Image		m_view_img;
	int			m_view_x,m_view_y,m_view_w,m_view_h;
	int			m_w,m_h;
	/**
	 * No scene is -1, so the first Switcher_Play always runs Seen_Init.
	 */
	int			m_seen_old	= -1;			// scene whose entry has run
	/**
	 * Starting at -1 makes the first SetSprite call always load.
	 */
	int			m_sprite	= -1;			// loaded CM2D set
	/**
	 * Reset by Seen_Init and SetStep, so the 30-frame timeouts and the demo's 15-frame aim count
	 * from the start of a scene or step.
	 */
	int			m_frame;					// frames since the scene or play step began
	/**
	 * Once it passes 150 at the title, m_demo_f becomes 1 and asks the canvas for the demo.
	 */
	int			m_idle;						// title frames without a key
	long		m_frame_time;
	int			m_frame_wait;

	//----ゲーム
	static final int	HOLE_PAR[]		= {4,3,5};				// course maps g2, g7, g8
	static final int	HOLE_YARD[]		= {360,160,480};
	/**
	 * Indexed by m_club; a shot carries reach x power / 100 yards.
	 */
	static final int	CLUB_REACH[]	= {250,180,30};			// 1W, 3I, PT
	static final int	WIND_OBJ[]		= {23,22,20,21};		// bk0 tail, bk1 right, bk2 head, bk3 left
	/**
	 * WIND_X/WIND_Y give the unit drift for each m_wind_dir; direction 0 adds +y, which points
	 * toward the pin.
	 */
	static final int	WIND_X[]		= {0,-1,0,1};
	static final int	WIND_Y[]		= {1,0,-1,0};
	/**
	 * Four x,y pairs that Menu_Set hands out; pairs 0-1 are the front places and pairs 2-3 the
	 * back places.
	 */
	static final int	MENU_POS[]		= {104,140, 100,156, 248,140, 249,156};
	/**
	 * Pixel height of a help row, which is also the scroll step of GolfHelp_Key.
	 */
	static final int	HELP_LINE		= 16;
	static final String	HELP[] = {
		"- HELP -",
		"LEFT/RIGHT: aim (+-45)",
		"UP/DOWN: club",
		"  1W 250y  3I 180y  PT 30y",
		"FIRE: start the power gauge",
		"FIRE again: shot",
		"",
		"Three holes: par 4, 3, 5",
		"Within 30y the putter",
		"is taken by itself.",
		"Wind moves the ball",
		"by speed x carry / 100,",
		"but not a putt.",
		"Within 1y of the pin: cup in.",
		"The 9th stroke ends the hole.",
		"Pause saves the round:",
		"continue it from the title."
	};

	int			m_hole;
	int			m_next_hole;				// 3 = no round to continue
	/**
	 * Strokes per hole; Save writes each one as a byte.
	 */
	int			m_score[]	= new int[3];
	int			m_stroke;
	/**
	 * Outside the demo, SetStep mirrors the step into scene 10 + step.
	 */
	int			m_step;						// 0 hole entry, 1 aim, 2 power, 3 flight, 4 hole out
	int			m_club;
	int			m_aim;						// degrees, + is right
	/**
	 * The gauge moves by m_power_add, which is +4 or -4, so it runs 0, 4, ... 100 and back down.
	 */
	int			m_power,m_power_add;
	int			m_demo_power;
	int			m_carry;
	int			m_wind_speed,m_wind_dir;
	double		m_ball_x,m_ball_y;			// yards: tee (0,0), pin (0,HOLE_YARD)
	double		m_shot_x,m_shot_y,m_land_x,m_land_y;
	/**
	 * The yellow trail in Course_Draw runs from this point to the ball.
	 */
	int			m_before_x,m_before_y;		// ball's last screen position
	Random		m_rand		= new Random();

	public CGame(GolfCanvas canvas)
	{
		m_canvas = canvas;
	}
	//--------------------------------------------------------------
	//			初期化
	//--------------------------------------------------------------
	public void Initize(int vx,int vy,int vw,int vh,int w,int h)
	{
		// The view rectangle sets the size of the off-screen course image; Course_Draw paints it
		// through C3DVIEW, and Switcher_Draw blits it at m_view_x, m_view_y.
		m_view_x = vx;	m_view_y = vy;	m_view_w = vw;	m_view_h = vh;
		m_w = w;		m_h = h;
		m_o2d			= new CM2D(w,h);
		m_oKeyUtil		= new CKeyUtil();
		m_select_mode	= new int[3];
		m_view_img		= Image.createImage(vw,vh);
		C3DVIEW			= m_view_img.getGraphics();
		CSOUND			= new NewAppSound();
		CSOUND.Init();
		// The slot numbers given here are the ones WaveON uses later: 0 title, 1 shot, 2 cup in.
		CSOUND.PushL("/title.mid",0);
		CSOUND.PushL("/shot.mid",1);
		CSOUND.PushL("/cupin.mid",2);
		CSOUND.SetLoopSound(0,1);
	}
	//--------------------------------------------------------------
	//			復帰 (showNotify)
	//--------------------------------------------------------------
	public void Initize_Restor()
	{
		// Dropping key state on return keeps a key held while hidden from acting; only the title
		// menus resume their music.
		m_oKeyUtil.Initize();
		if( m_Seen == 24 || m_Seen == 6 || m_Seen == 7 ) CSOUND.WaveON(0,true);
	}
	//--------------------------------------------------------------
	//			ms left to keep a 66 ms frame
	//--------------------------------------------------------------
	public int GetBackLight_Flg()
	{
		// Returns the time to wait, 66 ms minus the time since the last call plus the last wait,
		// held to 0-66. For example, 50 ms elapsed after a 10 ms wait gives 66-50+10 = 26.
		long now = System.currentTimeMillis();
		int t = 66 - (int)(now - m_frame_time) + m_frame_wait;
		if( t < 0 ) t = 0;
		if( t > 66 ) t = 66;
		m_frame_time = now;
		m_frame_wait = t;
		return t;
	}
	//--------------------------------------------------------------
	//			タイトルへ (27) / 終了確認 (29)
	//--------------------------------------------------------------
	public synchronized void Title_Returen(int seen)
	{
		// Only the scene number changes here; the entry work for 27 or 29 runs on the next
		// Switcher_Play through Seen_Init.
		CSOUND.StopL();
		m_Seen = seen;
	}

	//=========================================================
	//					1フレームの処理
	//=========================================================
	public synchronized boolean Switcher_Play()
	{
		boolean move = false;
		// Entry runs before the count goes up, so the first frame of a scene sees m_frame == 1.
		if( m_Seen != m_seen_old ) move = Seen_Init();
		m_frame++;
		CKeyUtil k = m_oKeyUtil;
		// This is read once as a press edge; in the demo Golf_Play swaps in its own fire.
		boolean fire = k.IsHit(CKeyUtil.KEY_OK,CKeyUtil.INPUT_ON);
		switch( m_Seen ){
		case 0:		//---logo
			if( fire || m_frame > 30 ){
				// After 30 frames or on fire, a missing "res_data" record sends the game to the
				// install (1) and a present one to the title (24).
				m_Seen = (new NRecordStore().ReadRecordStore("res_data",1,NRecordStoreID.NRecordStore_dataSize(0)) == null) ? 1 : 24;
			}
			break;
		case 1:		//---first start
			Pack_Install();
			m_Seen = 24;
			break;
		case 24:	//---title
		case 6:		//---start menu
			if( k.IsHit(CKeyUtil.KEY_UP,CKeyUtil.INPUT_ON) || k.IsHit(CKeyUtil.KEY_DOWN,CKeyUtil.INPUT_ON) ){
				// XOR flips between the two items.
				m_select_mode[0] ^= 1;
			}
			if( k.m_nbitKey != 0 ) m_idle = 0;
			else if( m_Seen == 24 && ++m_idle > 150 && m_demo_f == 0 ) m_demo_f = 1;
			if( m_Seen == 6 && k.IsHit(CKeyUtil.KEY_2,CKeyUtil.INPUT_ON) ){
				m_Seen = 24;
			}else if( fire ){
				if( m_Seen == 24 ){
					// Item 0 opens the start menu (6) and item 1 opens the options (7).
					m_Seen = 6 + m_select_mode[0];
				}else if( m_select_mode[0] == 0 ){
					m_next_hole = 0;
					m_score = new int[3];
					move = Hole_Start();
				}else{
					// Continue needs a 4-byte save whose hole is below 3; a finished round stores
					// 3, so it lands on the message and stays in the menu.
					byte d[] = new NRecordStore().ReadRecordStore("golf_save",1,4);
					if( d != null && d[0] < 3 ){
						m_next_hole = d[0];
						m_score = new int[]{d[1],d[2],d[3]};
						move = Hole_Start();
					}else{
						Message("No saved game");
					}
				}
			}
			break;
		case 7:		//---option
			if( k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_ON) || k.IsHit(CKeyUtil.KEY_RIGHT,CKeyUtil.INPUT_ON) ){
				CSOUND.SetMute(!CSOUND.m_flg_mute);
				// Turning sound back on restarts the title music at once.
				if( !CSOUND.m_flg_mute ) CSOUND.WaveON(0,true);
				Message(CSOUND.m_flg_mute ? "SOUND OFF" : "SOUND ON");
			}
			if( fire ) m_Seen = 24;
			break;
		case 10: case 11: case 12: case 13: case 14:
		case 30:	//---play, demo
			// OR keeps a true returned by Seen_Init on this frame, as when the demo's hole starts.
			move |= Golf_Play(fire);
			break;
		case 29:	//---quit the game?
			if( k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_ON) || k.IsHit(CKeyUtil.KEY_RIGHT,CKeyUtil.INPUT_ON)
			 || k.IsHit(CKeyUtil.KEY_UP,CKeyUtil.INPUT_ON) || k.IsHit(CKeyUtil.KEY_DOWN,CKeyUtil.INPUT_ON) ){
				// Cycles through m_select_mode[1] choices, 0 Yes and 1 No, and redraws the
				// highlight.
				m_select_mode[0] = (m_select_mode[0] + 1) % m_select_mode[1];
				Quit_Text();
			}
			if( fire ) m_select_mode[2] = 2;
			if( m_select_mode[2] == 2 ){
				// Choice 0 exits through the canvas; any other choice goes back to the title.
				if( m_select_mode[0] == 0 )	m_canvas.Exit();
				else						m_Seen = 24;
			}
			break;
		}
		// True when a hole started or a shot was fired; the caller then records the ball's start
		// point for the trail.
		return move;
	}
	//--------------------------------------------------------------
	//			シーンの入口
	//--------------------------------------------------------------
	boolean Seen_Init()
	{
		int old = m_seen_old;
		// The scene is captured first because the cases below may change m_Seen; the new scene's
		// entry then runs on the next frame.
		int seen = m_Seen;
		boolean move = false;
		m_frame = 0;
		// Clearing keys keeps the press that left the last scene from also acting in this one.
		m_oKeyUtil.Initize();
		switch( m_Seen ){
		case 0:
			SetSprite(CM2D.SEEN_LOGO);
			m_canvas.setCommand("Next","");
			break;
		case 1:
			m_canvas.setCommand("","");
			break;
		case 24:
			// The start and option menus never load a sprite set, so coming back from them keeps
			// the title set and its music running.
			if( old != 6 && old != 7 ){
				SetSprite(CM2D.SEEN_DEMO);
				CSOUND.WaveON(0,true);
			}
			m_canvas.setCommand("Exit","");
			// Start and option go in front, and m_idle restarts the demo countdown.
			Menu_Set(2);
			m_idle = 0;
			break;
		case 6:
			m_canvas.setCommand("Back","");
			Menu_Set(0);
			break;
		case 7:
			m_canvas.setCommand("","");
			Message(CSOUND.m_flg_mute ? "SOUND OFF" : "SOUND ON");
			break;
		case 10: case 11: case 12: case 13:
			m_canvas.setCommand("Pause","Help");
			break;
		case 14:
			m_canvas.setCommand("Next","");
			break;
		case 20:
			SetSprite(CM2D.SEEN_SCORE);
			Score_Set();
			m_canvas.setCommand("Title","Exit");
			break;
		case 27:
			// No save during the demo; the switch to 24 runs its entry next frame with old = 27,
			// which reloads the title set and music.
			if( m_demo_f == 0 ) Save();
			m_Seen = 24;
			break;
		case 29:
			m_canvas.setCommand("Yes","No");
			// Two choices, with Yes selected.
			m_select_mode = new int[]{0,2,0};
			Quit_Text();
			break;
		case 30:
			// The demo plays from hole 1; with m_demo_f set, SetStep leaves the scene at 30.
			m_next_hole = 0;
			move = Hole_Start();
			break;
		}
		m_seen_old = seen;
		return move;
	}
	//--------------------------------------------------------------
	//			resource pack install (first start)
	//--------------------------------------------------------------
	void Pack_Install()
	{
		// Reads FILE_MAX[0] chunks of file_size[j] bytes one after another into a buffer of the
		// total size, then stores them as one record; the gauge advances once per chunk.
		int max = NRecordStoreID.FILE_MAX[0];
		int size = NRecordStoreID.NRecordStore_dataSize(0);
		byte all[] = new byte[size];
		m_canvas.SetNowLoading(true,max);
		try{
			DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/res_data"));
			for( int j=0,pos=0;j < max;j++){
				in.readFully(all,pos,NRecordStoreID.file_size[j]);
				pos += NRecordStoreID.file_size[j];
				m_canvas.AddLoadCounter();
				Thread.sleep(10);		// lets the gauge be seen
			}
			in.close();
			new NRecordStore().MakeRecordStore("res_data",all,new int[]{size});
		}catch(Exception e){
			// On failure no record is written, yet the gauge still closes and Switcher_Play still
			// moves on to the title.
			e.printStackTrace();
		}
		m_canvas.SetNowLoading(false,0);
	}
	void SetSprite(int set)
	{
		// Reloads only when the set changes.
		if( m_sprite == set ) return;
		m_o2d.SetData(m_o2d.GetSpritePath(set),m_o2d.GetSpriteObjTbl(set));
		m_sprite = set;
	}
	//--------------------------------------------------------------
	//			menu items: first = 0 new/continue, 2 start/option
	//--------------------------------------------------------------
	void Menu_Set(int first)
	{
		m_select_mode = new int[]{0,2,0};
		for( int i=0;i < 4;i++){
			// The two objects whose i & 2 equals first take the front places 0-1. With first = 2,
			// objects 2 and 3 get x = 104 and 100 and objects 0 and 1 go to x = 248 and 249; with
			// first = 0 the places are swapped.
			int p = ((i & 2) == first) ? (i & 1) : 2 + (i & 1);
			m_o2d.Obj_SetPos(i,new CPoint(MENU_POS[p*2],MENU_POS[p*2+1]));
		}
		Message(null);
	}
	void Save()
	{
		// One byte each for the next hole and the three scores, in the order the continue branch
		// reads them back.
		new NRecordStore().MakeRecordStore("golf_save",
			new byte[]{(byte)m_next_hole,(byte)m_score[0],(byte)m_score[1],(byte)m_score[2]},new int[]{4});
	}

	//=========================================================
	//					ゴルフ
	//=========================================================
	boolean Hole_Start()
	{
		CSOUND.StopL();
		SetSprite(CM2D.SEEN_GAME);
		// Wind is drawn fresh for each hole: speed 0-9 and direction 0-3.
		m_hole		= m_next_hole;
		m_stroke	= 0;
		m_carry		= 0;
		m_ball_x	= m_ball_y = 0;
		m_aim		= 0;
		m_power		= 0;
		Club_Set(0);
		m_wind_speed	= m_rand.nextInt(10);
		m_wind_dir		= m_rand.nextInt(4);
		SetStep(0);
		Message("HOLE " + (m_hole+1) + "  PAR " + HOLE_PAR[m_hole] + "  " + HOLE_YARD[m_hole] + "y");
		// True so that the caller sets the trail's start point at the tee.
		return true;
	}
	void SetStep(int step)
	{
		m_step	= step;
		m_frame	= 0;
		// In the demo the scene stays 30 and only m_step moves.
		if( m_demo_f == 0 ) m_Seen = 10 + step;
	}
	void Club_Set(int club)
	{
		m_club = club;
		m_o2d.ResetView_Bmp(2,"club_" + club);
	}
	double Pin_Distance()
	{
		// Straight-line yards from the ball to the pin at (0, HOLE_YARD).
		double dx = -m_ball_x;
		double dy = HOLE_YARD[m_hole] - m_ball_y;
		return Math.sqrt(dx*dx + dy*dy);
	}
	//---unit vector of the shot: to the pin, turned by the aim
	double[] Aim_Dir()
	{
		double d  = Pin_Distance();
		double dx = -m_ball_x / d;
		double dy = (HOLE_YARD[m_hole] - m_ball_y) / d;
		double a  = Math.toRadians(m_aim);
		// Rotates the unit vector toward the pin by m_aim. From the tee the vector is (0,1), and
		// an aim of 90 gives (1,0), so a positive aim turns toward +x.
		return new double[]{ dx*Math.cos(a) + dy*Math.sin(a),dy*Math.cos(a) - dx*Math.sin(a) };
	}
	//--------------------------------------------------------------
	//			scenes 10-14, and the demo (30) through the same steps
	//--------------------------------------------------------------
	boolean Golf_Play(boolean fire)
	{
		CKeyUtil k = m_oKeyUtil;
		if( m_demo_f > 0 ){
			if( k.m_nbitKey != 0 ){
				Demo_End();
				return false;
			}
			// In the demo any key ends it. Otherwise fire comes after 15 aiming frames, or once
			// the gauge reaches m_demo_power.
			fire = (m_step == 1 && m_frame > 15) || (m_step == 2 && m_power >= m_demo_power);
		}
		switch( m_step ){
		case 0:		//---hole entry
			if( fire || m_frame > 30 ){
				Message(null);
				SetStep(1);
			}
			break;
		case 1:		//---aim, club
			if( k.IsHit(CKeyUtil.KEY_LEFT,CKeyUtil.INPUT_NORMAL) && m_aim > -45 ) m_aim--;
			if( k.IsHit(CKeyUtil.KEY_RIGHT,CKeyUtil.INPUT_NORMAL) && m_aim < 45 ) m_aim++;
			// UP steps back through the clubs (0 to 2) and DOWN steps forward, wrapping around the
			// three.
			if( k.IsHit(CKeyUtil.KEY_UP,CKeyUtil.INPUT_ON) )	Club_Set((m_club + 2) % 3);
			if( k.IsHit(CKeyUtil.KEY_DOWN,CKeyUtil.INPUT_ON) )	Club_Set((m_club + 1) % 3);
			if( fire ){
				if( m_demo_f > 0 ){
					int d = (int)Pin_Distance();
					// The demo takes the shortest club whose reach covers the distance, with power
					// = distance x 100 / reach, capped at 100. At 110 y it picks 3I, 110x100/180 =
					// 61, so it fires at the first gauge value of 64.
					Club_Set(d <= CLUB_REACH[2] ? 2 : (d <= CLUB_REACH[1] ? 1 : 0));
					m_demo_power = Math.min(100,d * 100 / CLUB_REACH[m_club]);
				}
				m_power		= 0;
				m_power_add	= 4;
				SetStep(2);
			}
			break;
		case 2:		//---power gauge
			m_power += m_power_add;
			// The gauge hits exactly 100 (25 steps of 4) and turns down; if it falls back to 0
			// without a fire, play returns to aiming.
			if( m_power >= 100 ) m_power_add = -4;
			if( fire ){
				Ball_Shot();
				SetStep(3);
				return true;
			}
			if( m_power <= 0 ) SetStep(1);
			break;
		case 3:		//---the ball has landed
			// Landing is judged only after the flight thread has finished moving the ball.
			if( m_ball_f_thread ) break;
			double d = Pin_Distance();
			boolean cupin = (d <= 1);
			// A ball within 1 yard is holed, and the 9th stroke also ends the hole.
			if( cupin || m_stroke >= 9 ){
				SetStep(4);
				if( m_demo_f > 0 ){
					Demo_End();
					break;
				}
				if( cupin ) CSOUND.WaveON(2,true);
				Message(cupin ? "CUP IN!" : "GIVE UP");
				m_score[m_hole]	= m_stroke;
				// The save names the next hole, so continue resumes there; after hole 3 it holds
				// 3.
				m_next_hole		= m_hole + 1;
				Save();
			}else{
				m_aim = 0;
				// Aim starts straight at the pin each shot, and inside 30 y the putter is forced.
				if( d <= CLUB_REACH[2] ) Club_Set(2);
				SetStep(1);
			}
			break;
		case 4:		//---hole out
			if( fire ){
				Message(null);
				if( m_next_hole < 3 )	return Hole_Start();
				// After the third hole, fire shows the score card (20).
				m_Seen = 20;
			}
			break;
		}
		return false;
	}
	//--------------------------------------------------------------
	//			shot: the ball flies in its own thread
	//--------------------------------------------------------------
	void Ball_Shot()
	{
		double s[] = Aim_Dir();
		// The wind drift w = speed x carry / 100 is zero for the putter. With 1W at 40%, carry is
		// 100, and a tail wind of 5 adds w = 5, so the ball lands 105 y out.
		double carry = CLUB_REACH[m_club] * m_power / 100.0;
		double w  = (m_club == 2) ? 0 : m_wind_speed * carry / 100;
		m_shot_x = m_ball_x;
		m_shot_y = m_ball_y;
		m_land_x = m_ball_x + s[0]*carry + WIND_X[m_wind_dir]*w;
		m_land_y = m_ball_y + s[1]*carry + WIND_Y[m_wind_dir]*w;
		double dx = m_land_x - m_shot_x;
		double dy = m_land_y - m_shot_y;
		// The shown carry is the rounded length of the whole move, wind included.
		m_carry = (int)(Math.sqrt(dx*dx + dy*dy) + 0.5);
		m_stroke++;
		CSOUND.WaveON(1,false);
		// The flag is set before the thread starts, so step 3 cannot see a stale false.
		m_ball_f_thread = true;
		new Thread(){
			public void run(){
				// Sixteen 40 ms steps move the ball linearly from the shot point to the landing;
				// each step rebuilds the draw data and repaints at once.
				for( int i=1;i <= 16;i++){
					try{
						Thread.sleep(40);
					}catch(Exception e){}
					m_ball_x = m_shot_x + (m_land_x - m_shot_x) * i / 16;
					m_ball_y = m_shot_y + (m_land_y - m_shot_y) * i / 16;
					SetDrawData();
					m_canvas.repaint();
					m_canvas.serviceRepaints();
				}
				m_ball_f_thread = false;
			}
		}.start();
	}
	void Demo_End()
	{
		m_demo_f	= 0;
		// Returns to the scene saved in m_BeforSeen.
		m_Seen		= m_BeforSeen;
		Message(null);
	}

	//=========================================================
	//					描画データ
	//=========================================================
	public void SetDrawBeforData()
	{
		m_before_x = ScrX(m_ball_x);
		m_before_y = ScrY(m_ball_y);
	}
	public synchronized void SetDrawData()
	{
		if( m_sprite == CM2D.SEEN_DEMO ){
			// Moves the title cursor (object 4) to y 140 or 156, the rows of the front menu
			// places.
			m_o2d.Obj_SetPos(4,new CPoint(84,140 + 16*m_select_mode[0]));
		}
		if( !IsPlay() ) return;
		// Digits use base image 10 for the course numbers and 26 for strokes; for example a
		// distance of 110 sets objects 2, 3 and 4 to images 10, 11, 11.
		Num_Set(2,(int)(Pin_Distance() + 0.5),3,10);
		Num_Set(5,m_hole + 1,1,10);
		Num_Set(11,m_carry,3,10);
		Num_Set(16,m_wind_speed,2,10);
		// Only the arrow of the current wind direction is shown, as image 37+i; the others are
		// hidden.
		for( int i=0;i < 4;i++) Img_Set(WIND_OBJ[i],(i == m_wind_dir) ? 37+i : -1);
		Num_Set(19,m_stroke,1,26);
		Num_Set(32,CLUB_REACH[m_club],3,10);
		// The gauge marker slides from x 55 at power 0 to x 159 at 100.
		m_o2d.Obj_SetPos(27,new CPoint(55 + 104*m_power/100,204));
		Course_Draw();
	}
	boolean IsPlay()
	{
		return m_sprite == CM2D.SEEN_GAME && ((m_Seen >= 10 && m_Seen <= 14) || m_Seen == 30);
	}
	//---digits from obj (ones first); leading zeros hidden
	void Num_Set(int obj,int n,int digits,int img)
	{
		for( int i=0;i < digits;i++){
			// Ones digit first; a higher digit is hidden only once the rest of the number is 0, so
			// inner zeros show. For example 105 gives 5, 0, 1, and 9 gives 9 with the rest hidden.
			Img_Set(obj+i,(i > 0 && n == 0) ? -1 : img + n % 10);
			n /= 10;
		}
	}
	void Img_Set(int obj,int img)
	{
		m_o2d.GetObjTbl(obj).m_img_no = (short)img;
	}
	int ScrX(double x)
	{
		// Both axes use (m_view_h - 60) / (yard + 30) pixels per yard, so the tee sits 30 px above
		// the bottom and the pin near the top. If m_view_h were 240, a 360 y pin would be at y 210
		// - 166 = 44.
		return m_view_w/2 + (int)(x * (m_view_h - 60) / (HOLE_YARD[m_hole] + 30));
	}
	int ScrY(double y)
	{
		return m_view_h - 30 - (int)(y * (m_view_h - 60) / (HOLE_YARD[m_hole] + 30));
	}
	//--------------------------------------------------------------
	//			course view: the hole from above, a plain stand-in
	//			for the phone's 3D renderer
	//--------------------------------------------------------------
	void Course_Draw()
	{
		Graphics g = C3DVIEW;
		int py = ScrY(HOLE_YARD[m_hole]);
		// The green's radius is 15 yards in pixels, and the fairway is 40 yards wide from the tee
		// to the pin.
		int r = ScrY(0) - ScrY(15);
		g.setColor(0x1E5A1E);
		g.fillRect(0,0,m_view_w,m_view_h);
		g.setColor(0x34A034);
		g.fillRect(ScrX(-20),py,ScrX(20) - ScrX(-20),ScrY(0) - py);
		g.setColor(0x70E070);
		g.fillArc(ScrX(0) - r,py - r,r*2,r*2,0,360);
		g.setColor(0xC8B478);
		g.fillRect(ScrX(0) - 3,ScrY(0) - 2,7,5);
		g.setColor(0xFFFFFF);
		g.drawLine(ScrX(0),py,ScrX(0),py - 12);
		g.setColor(0xFF0000);
		g.fillRect(ScrX(0) + 1,py - 12,6,4);
		int bx = ScrX(m_ball_x);
		int by = ScrY(m_ball_y);
		if( m_step == 1 || m_step == 2 ){
			double s[] = Aim_Dir();
			// While aiming or charging, the grey line shows the club's full reach along Aim_Dir.
			int l = CLUB_REACH[m_club];
			g.setColor(0xA0A0A0);
			g.drawLine(bx,by,ScrX(m_ball_x + s[0]*l),ScrY(m_ball_y + s[1]*l));
		}
		g.setColor(0xFFFF00);
		g.drawLine(m_before_x,m_before_y,bx,by);
		g.setColor(0xFFFFFF);
		g.fillArc(bx - 2,by - 2,5,5,0,360);
	}
	//--------------------------------------------------------------
	//			score card: per hole par, strokes, difference; totals
	//--------------------------------------------------------------
	void Score_Set()
	{
		int par = 0,st = 0;
		for( int h=0;h < 3;h++){
			// Five objects per hole: par (1 digit), strokes (2), then difference and sign; totals
			// start at object 15.
			Num_Set(5*h,HOLE_PAR[h],1,0);
			Num_Set(5*h+1,m_score[h],2,0);
			Diff_Set(5*h+3,m_score[h] - HOLE_PAR[h],1);
			par	+= HOLE_PAR[h];
			st	+= m_score[h];
		}
		Num_Set(15,par,2,0);
		Num_Set(17,st,2,0);
		Diff_Set(19,st - par,2);
	}
	void Diff_Set(int obj,int diff,int digits)
	{
		Num_Set(obj,Math.abs(diff),digits,0);
		// Sign image 11 for over par and 12 for under; even par hides it. For example, 3 strokes
		// on a par 4 shows 1 with image 12.
		Img_Set(obj+digits,(diff > 0) ? 11 : ((diff < 0) ? 12 : -1));
	}
	//--------------------------------------------------------------
	//			text over the scene (DEMO blinks in the demo)
	//--------------------------------------------------------------
	void Message(String s)
	{
		Font f = Font.getDefaultFont();
		String t[] = { s,(m_demo_f > 0) ? "DEMO" : null };
		CBmpPaint.SetText(t,new int[]{ (s == null) ? 0 : (m_w - f.stringWidth(s))/2,96,m_w/2 - 16,4 },
			new int[]{0xFFFFFF,0xFFFF00},new int[]{0x000000,0x000000});
		CBmpPaint.SetFlush(new int[]{0,8});
	}
	void Quit_Text()
	{
		int c[] = {0xFFFFFF,0xFFFFFF,0xFFFFFF};
		c[1 + m_select_mode[0]] = 0xFFFF00;
		CBmpPaint.SetText(new String[]{"Quit the game?","Yes","No"},new int[]{m_w/2 - 44,60,m_w/2 - 40,80,m_w/2 + 24,80},c,
			new int[]{0,0,0});
	}

	//=========================================================
	//					描画
	//=========================================================
	public void Switcher_Draw(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0,0,m_w,m_h);
		// The course image is shown only in play scenes with the game set loaded; sprites and then
		// text go on top.
		if( IsPlay() ) g.drawImage(m_view_img,m_view_x,m_view_y,(Graphics.TOP | Graphics.LEFT));
		m_o2d.DrawSprite(g);
		CBmpPaint.DrawText(g);
	}
	//--------------------------------------------------------------
	//			ヘルプ
	//--------------------------------------------------------------
	public void GolfHelp_Draw(Graphics g)
	{
		g.setColor(0x000040);
		g.fillRect(0,0,m_w,m_h);
		g.setColor(0xFFFFFF);
		for( int i=0;i < HELP.length;i++){
			g.drawString(HELP[i],8,8 + i*HELP_LINE - m_help_y,(Graphics.TOP | Graphics.LEFT));
		}
	}
	public void GolfHelp_Key(int keyCode)
	{
		int a = m_canvas.getGameAction(keyCode);
		if( a == Canvas.UP )	m_help_y -= HELP_LINE;
		if( a == Canvas.DOWN )	m_help_y += HELP_LINE;
		// The scroll stops at the text end; 17 rows give 17x16 + 16 = 288, so a 240 px screen can
		// scroll 48.
		m_help_y = Math.max(0,Math.min(m_help_y,HELP.length*HELP_LINE + 16 - m_h));
	}
}
