/*
 * Runs the game on a MIDP Canvas. The constructor builds the CGame instance, keeps it in a static
 * field, and starts a loop thread that runs while isStarted is true: it polls keys, advances game
 * logic, builds draw data, repaints synchronously and triggers sound. Key callbacks feed key codes
 * into the game's CKeyUtil, and the loop's Poll turns them into per-frame state. Soft-key commands
 * switch between help, pause or title, and exit, while showNotify and hideNotify toggle
 * m_f_tread_run so the loop idles while the canvas is hidden. SetNowLoading and AddLoadCounter
 * drive a separate repaint thread and a progress bar that is shown while flg_load is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

//-------------------------------------------------------------------------
//
//				ゲームキャンバスクラス
//
//-------------------------------------------------------------------------
public class GolfCanvas extends Canvas implements CommandListener
{
	Thread thread;										// スレッド
	Thread loading_theead;								// ローディング表示スレッド
	boolean isStarted;									// スレッドスタートフラグ
	boolean isShow;										// 表示状態フラグ
	/**
	 * Cleared by hideNotify, Exit and SetPause. The loop thread keeps cycling but skips frame work
	 * while this is false.
	 */
	boolean m_f_tread_run;	 
	Command com[]			= new Command[2];				// ソフトキー
	
	/**
	 * Static, so other classes can reach the game; each new canvas replaces it.
	 */
	public static CGame iGameSwitch;								//ゲーム処理切り替え
	
	/**
	 * While true, paint shows the loading screen and the loading thread keeps calling repaint.
	 */
	boolean flg_load				= false;                        
	boolean flg_help				= false;					// ヘルプ表示フラグ
	/**
	 * Makes the next paint clear the screen to black once; paint then resets it.
	 */
	boolean flg_init				= true;					    // 復帰時の初期化フラグ
	int command_num					= 0;
	/**
	 * Per-frame delay in milliseconds taken from GetBackLight_Flg; the loop sleeps only when it is
	 * positive.
	 */
	int total_time;		              // 消費時間
	
	//--------ゲージ関係
	int m_bar_maxlength;
	int m_bar_start_pos_x;
	int m_bar_length;
	int	m_bar_max_count;
	int	m_bar_count;
	boolean m_bar_draw;

	boolean	m_device_key;			//Key入力可能機種フラグ

	//appの参照用
	GolfApp				m_app;

	int					key_w_num		=	10;
	//------------------------------------------------------------
	//
	//	概　　要　： 新しいGolfCanvasオブジェクトを作成する。
	//	引　　数　： app	GolfAppの参照
	//
	//------------------------------------------------------------
	public GolfCanvas(GolfApp app)
	{	
		m_app	= app;
		int w   = getWidth();
		int h = getHeight();
		
		isStarted		= false;															// スレッドstartフラグを無効にする
		isShow			= false;															// 表示状態フラグを無効にする
		setCommand("","");
		
		setCommandListener(this);
		// ゲージの最大長は画面幅の3/4
		m_bar_maxlength	= w*3*(1<<10)>>>12;
		// For w=240, 240*3*1024>>>12 = 180, so the bar is 180 wide and starts at x=30, which
		// centres it.
		m_bar_start_pos_x = (w-m_bar_maxlength)/2;
		m_bar_length = 0;
		m_bar_max_count	= 0;
		m_bar_count			= 0;
		m_bar_draw		= false;
		
		//-----			
		iGameSwitch = new CGame(this);
		iGameSwitch.Initize(0,0,w,h,w,h);
		
		//----初期化画面を表示
		repaint();
		// Forces the first paint right away; flg_init is true, so that paint clears the screen to
		// black.
		serviceRepaints();
		
		//=========================================================
		//
		//					MainLoop
		//
		//=========================================================
		thread = new Thread (){
			public void run(){
				//isStartedの間ループ
				m_f_tread_run = true;
				while(isStarted){
					System.gc();
					try
					{
						//-----------------------------------------
						//					Loop処理
						//-----------------------------------------
						iGameSwitch.m_golf_timer++;
						// The counter is incremented before the test, so no frame work happens
						// while it is below 16. showNotify sets it to 16, so frames resume on the
						// next pass. Past 1024*1024 it is set back to 256, which keeps it above
						// the threshold.
						if( (iGameSwitch.m_golf_timer )<16 )	 continue;
						if( (iGameSwitch.m_golf_timer )>1024*1024 )	 iGameSwitch.m_golf_timer = 16*16;
							
						// While the canvas is hidden or paused, each pass ends here: the thread
						// stays alive but does no frame work.
						if(!m_f_tread_run)	continue;
						
						//----MainLoop
						total_time = iGameSwitch.GetBackLight_Flg();
						if( total_time ==0 ){
						}
						//----------------
						//	キー入力処理
						//----------------
						keyCheck();
						//----Helpの場合でパスされる。
						if(flg_help ){
							// In help mode only a repaint is requested and game logic is skipped;
							// Poll has already run for this pass.
							repaint();
							continue;
						}
						//----ボールが動いてる時待つ
						while( iGameSwitch.m_ball_f_thread == true ){
							// Waits in 250 ms steps while the game's ball-thread flag is set, so
							// this frame's logic starts only after the flag clears.
							try{
								Thread.sleep(250);
							}catch(Exception e){}
						}
						//---ゲーム処理
						if(iGameSwitch.Switcher_Play()){
							//----1f前の座標を入れる
							iGameSwitch.SetDrawBeforData();
						}
						//---消費時間
						if(total_time > 0 )Thread.sleep(total_time); 
						//---Drawデータに変換
						iGameSwitch.SetDrawData();
						repaint();
						// serviceRepaints blocks until paint has finished, so the sound trigger
						// below follows the drawn frame.
						serviceRepaints();
						
						//---サウンドトリガーのON
						iGameSwitch.CSOUND.PlayL();
						
					} catch (Exception e)	{}
				}
				m_f_tread_run = false;
			}
		};
		
		setKeyState_GameParmater();
		
		
		//---スレッドスタート前にパラメータ情報を入れる
		isStarted = true;															// スレッドstartフラグを有効にする			
		thread.start();
		
	}
	//------------------------------------------------------------
	// 概　　要：ソフトキー設定処理
	//　引　数：command表記 command名("")の場合は空白が設定される
	//------------------------------------------------------------

	public synchronized void setCommand(String commandL,String commandR)
	{
		// The previous pair is removed first, so after each call the canvas holds only the two new
		// commands. A null or empty label becomes a single space, and the label "Back" gets type
		// BACK while any other gets SCREEN.
		if(com[0] != null) this.removeCommand(com[0]);
		if(com[1] != null) this.removeCommand(com[1]);

		if(commandL == null)commandL = "";	
		if(commandL.equals("") ) commandL = " ";

		if(commandL.equals("Back")){
			com[0] = new Command(commandL,Command.BACK,1);
		}else{
			com[0] = new Command(commandL,Command.SCREEN,1);
		}
		if(commandR == null)commandR = "";	
		if(commandR.equals("") ) commandR = " ";
		
		if(commandR.equals("Back")){
			com[1] = new Command(commandR,Command.BACK,1);
		}else{
			com[1] = new Command(commandR,Command.SCREEN,1);
		}

		this.addCommand(com[0]);
		this.addCommand(com[1]);

	}
	//------------------------------------------------------------
	// 概　　要：描画処理
	//------------------------------------------------------------
	public void paint (Graphics g)
	{
		try
		{
			// Priority: a pending clear comes before help, help before loading, and loading before
			// the game screen.
			int w = getWidth();
			int h = getHeight();
			
			if( flg_init ) {
				//----初期化画面
				g.setColor(0x000000);
				g.fillRect( 0,0,w,h);
				flg_init = false;
			}else
			if( flg_help ){
				//----HELP
				iGameSwitch.GolfHelp_Draw(g);
			}else if(flg_load ){
				g.setColor(0x000000);
				// Without a gauge, only the top half of the screen is blacked out.
				g.fillRect( 0,0,w,m_bar_draw ? h:(h/2));
				//---テキスト
				CBmpPaint.DrawText(g);
				//---ゲージ
				if(m_bar_draw){
					//ゲージ
					g.setColor( 0xFF0000 );
					// The red bar sits one pixel inside the white frame drawn at h/2; its length
					// comes from AddLoadCounter.
					g.drawRect(m_bar_start_pos_x,h/2+1,m_bar_length,2);
					//外枠
					g.setColor( 0xFFFFFF );
					g.drawRect(m_bar_start_pos_x-1,h/2,m_bar_maxlength,4);
				}
			}else{
				//----ゲーム
				iGameSwitch.Switcher_Draw(g);
				// When the game sets m_demo_f to 1, the next paint moves it to 2, saves the
				// current scene for the return, switches to scene 30 and shows an Exit soft key;
				// moving it to 2 makes this happen only once.
				if(iGameSwitch.m_demo_f == 1 ){
					iGameSwitch.m_demo_f = 2;
					//戻り先を保存
					iGameSwitch.m_BeforSeen = iGameSwitch.m_Seen;
					iGameSwitch.m_Seen		= 30;
					setCommand("Exit","");
				}
			}
		} catch (Exception e)	{}
	}
	
	public boolean setVibrator(boolean f){
		return true;
	}
	
	public boolean setBackLight(boolean f){
		return true;
	}
	
	public void setKeyState_GameParmater(){
	}
	
	public void setKeyState_StartParmater(){
	}
	
	//---------------------------------------------------------------
	//		毎フレーム 二更新用Key入力取得
	//---------------------------------------------------------------
	protected void keyCheck()
	{
		// Runs once per loop pass, so a press edge reported by IsHit lasts a single frame.
		iGameSwitch.m_oKeyUtil.Poll();
	}
	
	//---------------------------------------------------------------
	//		キー入力処理
	//---------------------------------------------------------------

	protected void keyPressed(int keyCode)
	{
		//Help画面の解除
		if( flg_help ) iGameSwitch.GolfHelp_Key(keyCode);
		key_w_num = 10;
		// InputState ignores key codes it doesn't recognise.
		iGameSwitch.m_oKeyUtil.InputState(true,keyCode);
	}
	protected void keyRepeated(int keyCode)
	{
		// A repeat sets the same bit again, so it creates no new press edge.
		keyPressed(keyCode);
	}
	protected void keyReleased(int keyCode)
	{
			iGameSwitch.m_oKeyUtil.InputState(false,keyCode);		
	}
	
	//---------------------------------------------------------------
	// 概　要：ソフトキーが押されたときの処理
	// 引　数：command				ソフトキー
	//　　　　displayable			起こったキーがあるCanvas
	//---------------------------------------------------------------
	public void commandAction(Command command,Displayable displayable)
	{	
		//----タイトルへ戻る（Pause)
		if( command.getLabel() == "Title" || command.getLabel() == "Pause" ){
			//---タイトルへ戻る処理
			iGameSwitch.Title_Returen(27);
			
		}else if( command.getLabel() == "Help" ){
			//---Help表示
			flg_help = true;
			// Help scrolls back to the top, clears the screen on the next paint and offers only
			// Resume.
			iGameSwitch.m_help_y =0;
			flg_init = true;
			setCommand("","Resume");
			
		}else if( command.getLabel() == "Resume" ){
			//---Resume処理
			flg_help = false;
			// Resume leaves help, clears the screen and restores the Pause and Help soft keys.
			flg_init = true;
			setCommand("Pause","Help");
			
		}else if( command.getLabel() == "Exit" ){
			//現在のシーンによって戻り先が変わる
			if( iGameSwitch.m_Seen == 24 || iGameSwitch.m_demo_f > 0 ){
				// In scene 24 or during the demo, Exit quits the application; otherwise it returns
				// to the title with 29.
				Exit();
			}else{
				iGameSwitch.Title_Returen(29);
			}
		}else if( command.getLabel() == "Next" ){
			//キーダミー
			keyPressed(CKeyUtil.CANVAS_KEY_FIRE);
		}else if( command.getLabel() == "Back" ){
			//キーダミー
			if( iGameSwitch.m_Seen == 6 ) keyPressed(Canvas.KEY_NUM2);
		}else if( command.getLabel() == "Yes" ){
			Exit();
			iGameSwitch.m_select_mode[2] = 2;
			iGameSwitch.m_select_mode[0] = 0;
		}else if( command.getLabel() == "No" ){
			iGameSwitch.m_select_mode[2] = 2;
			iGameSwitch.m_select_mode[0] = 1;
		}
	}
	//------------------------------------------------------------
	// 概　要：画面表示時に呼び出される処理
	//------------------------------------------------------------
	protected synchronized void showNotify()
	{
		System.out.println("GolCanvas::showNotify()");
		// When the canvas is shown again, game state is restored, frame work is re-enabled, the
		// next paint clears the screen and the 3D clip is reset to the full canvas.
		iGameSwitch.Initize_Restor();
		m_f_tread_run = true;
		//---画面を消す
		flg_init = true;
		iGameSwitch.C3DVIEW.setClip(0,0,getWidth(),getHeight());
		//---タイマー
		if(iGameSwitch.m_golf_timer  != 0 )iGameSwitch.m_golf_timer  = 16;
		
	}
	//------------------------------------------------------------
	// 概　要：他シーンに切り替える前に呼び出されるﾒｿｯﾄﾞ
	//------------------------------------------------------------
	protected void hideNotify()
	{
		System.out.println("GolCanvas::hideNotify()");
		// Only stops frame work; the loop thread keeps running and resumes when showNotify sets
		// the flag again.
		m_f_tread_run = false;
	}
	
	
	public void SetNowLoading(boolean load,int bar_max_count )
	{
		flg_load	= load;
		if( load ){
			// Calls repaint in a loop until SetNowLoading(false) clears flg_load; it runs at
			// minimum priority.
			loading_theead	= new Thread (){
				public void run(){
					while( flg_load ){
						repaint();
					}
				}
			};
			// The text starts 42 px left of and 40 px above the screen centre.
			CBmpPaint.SetText(new String[]{"Now Loading"},new int[]{getWidth()/2-42,getHeight()/2-40},new int[]{0xFFFFFF},null);
			CBmpPaint.SetFlush(new int[]{0});

			m_bar_length = 0;
			// Each new load starts with an empty bar and a fresh step count.
			m_bar_max_count	= bar_max_count;
			m_bar_count			= 0;
			m_bar_draw		= true;
			loading_theead.setPriority( Thread.MIN_PRIORITY );
			loading_theead.start();
		}else{
			CBmpPaint.SetText(null,null,null,null);
		}
	}
	public void AddLoadCounter(){
		// Each call adds one step and sets the length in proportion: with a maximum of 4 and a
		// width of 180, the second call gives 180*2/4 = 90. Once the count reaches the maximum it
		// stays there, and a maximum of 0 takes this branch, so there is no division by zero.
		if( m_bar_max_count <= m_bar_count ) m_bar_count	= m_bar_max_count;
		else{
			m_bar_count++;
			m_bar_length = m_bar_maxlength * m_bar_count / m_bar_max_count;
		}
		m_bar_draw		= true;
	}
	
	
	//----------------------------------------------------------
	// 概要：終了処理
	//----------------------------------------------------------
	public void Exit(){
		// Frame work stops before the MIDlet is destroyed and the platform is notified.
		m_f_tread_run = false;
		m_app.destroyApp(false);
		m_app.notifyDestroyed();
	}
	//----------------------------------------------------------
	// 概要：一時停止
	//----------------------------------------------------------
	public void SetPause(){
		//---音を切る
		iGameSwitch.CSOUND.Release();
		// Sound is released and frame work halted; the loop thread itself keeps running.
		m_f_tread_run =false;
	}
}
