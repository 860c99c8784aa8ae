/*
 * Keeps one static table of text lines and draws it over the scene on each frame. SetText swaps in
 * parallel arrays for text, x,y pairs, colours and outline colours, and it clears any blink
 * setting. SetFlush adds a blink period for each line. DrawText counts frames so that it can hide
 * a blinking line on alternate periods.
 */
import javax.microedition.lcdui.Graphics;

//-------------------------------------------------------------------------
//
//				テキスト表示
//
//-------------------------------------------------------------------------
public class CBmpPaint
{
	static String	m_text[];
	static int		m_pos[];			// x,y pairs
	static int		m_color[];
	static int		m_edge[];			// outline colours, or null
	static int		m_flush[];			// blink period in frames, 0 = steady
	static int		m_frame;

	//--------------------------------------------------------------
	//			テキストの設定 (null clears)
	//--------------------------------------------------------------
	public static synchronized void SetText(String text[],int pos[],int color[],int edge[])
	{
		m_text	= text;
		m_pos	= pos;
		m_color	= color;
		m_edge	= edge;
		// A new text table starts steady, so SetFlush has to be called after SetText and never
		// before it.
		m_flush	= null;
	}
	public static synchronized void SetFlush(int flush[])
	{
		m_flush	= flush;
		// Restarting the count makes each blink begin with its visible half.
		m_frame	= 0;
	}
	//--------------------------------------------------------------
	//			描画
	//--------------------------------------------------------------
	public static synchronized void DrawText(Graphics g)
	{
		if( m_text == null ) return;
		// The count goes up before the test, so with a period of 8 the line shows on frames 1-7,
		// hides on frames 8-15 and shows again from frame 16.
		m_frame++;
		for( int i=0;i < m_text.length;i++){
			if( m_text[i] == null ) continue;
			// A period of 0 never blinks, and a null m_flush leaves every line steady.
			if( m_flush != null && m_flush[i] > 0 && (m_frame / m_flush[i]) % 2 != 0 ) continue;
			int x = m_pos[i*2];
			int y = m_pos[i*2+1];
			if( m_edge != null ){
				g.setColor(m_edge[i]);
				// The four passes offset the text by (-1,-1), (+1,-1), (-1,+1) and (+1,+1), which
				// leaves a one-pixel border in the edge colour under the text drawn next.
				for( int d=0;d < 4;d++){
					g.drawString(m_text[i],x+(d%2)*2-1,y+(d/2)*2-1,(Graphics.TOP | Graphics.LEFT));
				}
			}
			g.setColor(m_color[i]);
			g.drawString(m_text[i],x,y,(Graphics.TOP | Graphics.LEFT));
		}
	}
}
