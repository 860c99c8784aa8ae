/*
 * Plays a MIDI sequence through javax.sound.midi, scales note velocity for volume, and posts state
 * events to listeners.
 */
package javax.microedition.media;

import java.io.InputStream;
import java.util.Vector;
import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;

//-------------------------------------------------------------------------
//	Stand-in for the phone's MIDI player. It takes the place of MicroEmulator's class of
//	this name, which Manager.createPlayer makes for "audio/midi", and keeps to JSR-135:
//	at the end of the tune it rewinds and sends END_OF_MEDIA; stop() sends STOPPED.
//	Plays through javax.sound.midi; it is its own VolumeControl (note velocity).
//-------------------------------------------------------------------------
class MidiAudioPlayer implements Player, VolumeControl, MetaEventListener
{
	private int			m_state = UNREALIZED;
	private Sequence	m_sequence;
	private Sequencer	m_sequencer;
	private Receiver	m_out;
	private Vector		m_listeners = new Vector();
	private int			m_level = 100;
	private boolean		m_mute;

	public boolean open(InputStream in,String type)
	{
		try {
			m_sequence = MidiSystem.getSequence(in);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	//--------------------------------------------------------------
	//			states
	//--------------------------------------------------------------
	public synchronized void realize() throws MediaException
	{
		// A closed player is silently ignored here, where JSR-135 throws IllegalStateException.
		if( m_state == UNREALIZED ) m_state = REALIZED;
	}
	public synchronized void prefetch() throws MediaException
	{
		realize();
		if( m_state != REALIZED ) return;
		try {
			m_sequencer	= MidiSystem.getSequencer(false);
			m_out		= MidiSystem.getReceiver();
			m_sequencer.getTransmitter().setReceiver(new Receiver() {
				public void send(MidiMessage msg,long time) { m_out.send(Volume(msg),time); }
				public void close() {}
			});
			m_sequencer.addMetaEventListener(this);
			m_sequencer.open();
			m_sequencer.setSequence(m_sequence);
		} catch (Exception e) {
			throw new MediaException(e.toString());
		}
		m_state = PREFETCHED;
	}
	public synchronized void start() throws MediaException
	{
		prefetch();
		if( m_state != PREFETCHED ) return;
		m_sequencer.start();
		m_state = STARTED;
		Notify(PlayerListener.STARTED);
	}
	public synchronized void stop() throws MediaException
	{
		if( m_state != STARTED ) return;
		m_sequencer.stop();
		m_state = PREFETCHED;
		Notify(PlayerListener.STOPPED);
	}
	public synchronized void close()
	{
		if( m_state >= PREFETCHED ){
			m_sequencer.close();
			m_out.close();
		}
		// No CLOSED event is posted, unlike JSR-135.
		m_state = CLOSED;
	}
	public int getState()
	{
		return m_state;
	}

	//--------------------------------------------------------------
	//			end of the tune: rewind, PREFETCHED, END_OF_MEDIA
	//--------------------------------------------------------------
	public synchronized void meta(MetaMessage msg)
	{
		if( msg.getType() != 0x2F || m_state != STARTED ) return;
		m_sequencer.stop();
		m_sequencer.setTickPosition(0);
		m_state = PREFETCHED;
		Notify(PlayerListener.END_OF_MEDIA);
	}
	private void Notify(String event)
	{
		Long time = new Long(getMediaTime());
		for( int i=0;i < m_listeners.size();i++){
			((PlayerListener)m_listeners.elementAt(i)).playerUpdate(this,event,time);
		}
	}
	public synchronized void addPlayerListener(PlayerListener l)
	{
		if( l != null ) m_listeners.addElement(l);
	}
	public synchronized void removePlayerListener(PlayerListener l)
	{
		m_listeners.removeElement(l);
	}

	//--------------------------------------------------------------
	//			volume: scales the velocity of each note
	//--------------------------------------------------------------
	private MidiMessage Volume(MidiMessage msg)
	{
		if( !(msg instanceof ShortMessage) || ((ShortMessage)msg).getCommand() != ShortMessage.NOTE_ON ) return msg;
		ShortMessage s = (ShortMessage)msg;
		try {
			return new ShortMessage(ShortMessage.NOTE_ON,s.getChannel(),s.getData1(),m_mute ? 0 : s.getData2() * m_level / 100);
		} catch (Exception e) {
			return msg;
		}
	}
	public int setLevel(int level)
	{
		return m_level = Math.max(0,Math.min(100,level));
	}
	public int getLevel() { return m_level; }
	public void setMute(boolean mute) { m_mute = mute; }
	public boolean isMuted() { return m_mute; }
	public Control getControl(String type) { return type.endsWith("VolumeControl") ? this : null; }
	public Control[] getControls() { return new Control[]{ this }; }

	public long getMediaTime() { return m_sequencer == null ? 0 : m_sequencer.getMicrosecondPosition(); }
	public long setMediaTime(long time) throws MediaException { prefetch(); m_sequencer.setMicrosecondPosition(time); return time; }
	public long getDuration() { return m_sequence == null ? TIME_UNKNOWN : m_sequence.getMicrosecondLength(); }
	public String getContentType() { return "audio/midi"; }
	/**
	 * The count is ignored, so each start plays once, unlike JSR-135, where it sets the number of
	 * plays.
	 */
	public void setLoopCount(int count) {}
	/**
	 * Does nothing, unlike JSR-135, where a prefetched player frees its resources and returns to
	 * REALIZED.
	 */
	public void deallocate() {}
}
