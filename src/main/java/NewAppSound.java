/*
 * Plays MIDI sounds through up to six Player slots, with starts and timed stops driven by a
 * per-frame call. PushL loads a resource into a slot, WaveON queues a start with a delay and an
 * optional stop count, and PlayL, called once per frame, counts delays down, moves due requests
 * into a play entry and starts the player. playerUpdate restarts looping slots at their end and
 * frees the play entry otherwise, while StopL stops every playing slot and empties the queue. The
 * sign of each loop flag carries state between StopL and playerUpdate.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class NewAppSound implements PlayerListener {
    Player[] m_snd_dat = new Player[6];

    VolumeControl[] volumeCon = new VolumeControl[6];

    /**
     * Loop flag per slot: positive restarts the sound at its end, negative marks a looping slot
     * that StopL has stopped, and 0 plays once.
     */
    int[] m_flg_loop = new int[6];

    /**
     * Play entry index last given to each slot, used to free that entry when the slot ends or is
     * started again.
     */
    int[] m_snd_play_no = new int[6];

    static int ODER_MAX = 10;
    /**
     * Queue of slot ids waiting to start, -1 when free; m_start_frame and m_end_frame hold each
     * request's delay and stop count.
     */
    int[] m_play_oder = new int[ODER_MAX];
    int[] m_start_frame = new int[ODER_MAX];
    int[] m_end_frame = new int[ODER_MAX];
    int[] m_play_no = new int[ODER_MAX];
    /**
     * Stop countdown of each m_play_no entry, taken from its request when the sound starts.
     */
    int[] m_play_end_frame = new int[ODER_MAX];

    public boolean m_flg_mute = false;

    public boolean Init() {
        for (int i = 0; i < m_snd_dat.length; i++) {
            if (m_snd_dat[i] != null)
                m_snd_dat[i].addPlayerListener(null);
            m_snd_dat[i] = null;
            m_flg_loop[i] = 0;
        }
        for (int i = 0; i < ODER_MAX; i++) {
            m_play_oder[i] = -1;
            m_play_no[i] = -1;
        }
        System.gc();
        return true;
    }

    public boolean Release() {
        StopL();
        return true;
    }

    /**
     * Returns 0 whether or not loading succeeds; a failure is only printed.
     */
    public int PushL(String file_name, int id) {
        try {
            System.out.println(file_name);
            m_snd_dat[id] = Manager.createPlayer(this.getClass()
                    .getResourceAsStream(file_name), "audio/midi");

            m_snd_dat[id].addPlayerListener(this);
            m_snd_dat[id].realize();
            volumeCon[id] = (VolumeControl) m_snd_dat[id]
                    .getControl("VolumeControl");
            volumeCon[id].setLevel(20);
        } catch (Exception e) {
            System.out.println(file_name);
            e.printStackTrace();
        }
        return 0;
    }

    public void SetLoopSound(int id, int loop) {
        try {
            // Stored as a positive magnitude, so a looping slot restarts at its end until StopL
            // flips the sign.
            m_flg_loop[id] = (loop < 0) ? -loop : loop;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues slot id to start after frame PlayL calls. A nonzero stopframe counts down from the
     * start while the sound plays and then calls StopL, which stops every sound. Negative counts
     * use their magnitude. Returns false when all ten queue entries are taken.
     */
    public boolean WaveON(int id, boolean flg_off, int frame, int stopframe) {
        System.out.println("Sound::WaveON() : " + id);
        if (flg_off) {
            StopL();
        }
        int i = 0;
        for (i = 0; i < ODER_MAX; i++) {
            if (m_play_oder[i] == -1) {
                m_play_oder[i] = id;
                break;
            }
        }
        if (i >= ODER_MAX)
            return false;
        // For frame 3, PlayL lowers the delay to 0 over three calls and starts the sound on the
        // fourth.
        m_start_frame[i] = (frame >= 0) ? frame : -frame;
        m_end_frame[i] = (stopframe >= 0) ? stopframe : -stopframe;
        return true;
    }

    public boolean WaveON(int id, boolean flg_off) {
        return WaveON(id, flg_off, 0, 0);
    }

    /**
     * The loop index i serves both the request queue and the play entries, so each call advances
     * each request and each stop countdown at most once.
     */
    public synchronized void PlayL() {
        if (m_flg_mute) {
            return;
        }

        int no;
        for (int i = 0; i < ODER_MAX; i++) {
            if (m_play_oder[i] != -1) {
                no = m_play_oder[i];
                try {
                    // A queued request for an unloaded slot ends this call early, so later entries
                    // wait until it is loaded or the queue is cleared.
                    if (m_snd_dat[no] == null) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (m_start_frame[i] > 0) {
                    m_start_frame[i]--;
                } else if (m_start_frame[i] == 0) {
                    // With no free play entry, the request stays queued at 0 and is retried next
                    // frame. A slot started again gives up its old play entry, so it holds one.
                    if (m_play_no[m_snd_play_no[no]] == no) {
                        m_play_no[m_snd_play_no[no]] = -1;
                    }
                    for (int j = 0; j < ODER_MAX; j++) {
                        if (m_play_no[j] == -1) {
                            m_play_no[j] = no;
                            m_snd_play_no[no] = j;
                            m_play_end_frame[j] = m_end_frame[i];
                            m_play_oder[i] = -1;
                            m_start_frame[i] = -1;
                            try {
                                System.out
                                        .println("----------------- play sound:"
                                                + m_snd_dat[no]);
                                m_snd_dat[no].start();
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
            }

            // Counts down only nonzero stop counts; reaching 0 stops every sound, not just this
            // one, and the entry is freed when playerUpdate sees the stop.
            if (m_play_no[i] != -1) {
                if (m_play_end_frame[i] > 0) {
                    m_play_end_frame[i]--;

                    if (m_play_end_frame[i] <= 0) {
                        StopL();
                    }
                }
            }

        }
    }

    public void StopL() {
        int no;
        for (int i = 0; i < ODER_MAX; i++) {
            no = m_play_no[i];
            if (no != -1 && m_snd_dat[no] != null) {
                // Negating keeps the STOPPED event from restarting a looping slot; playerUpdate
                // then flips it back to positive.
                if (m_flg_loop[no] > 0) {
                    m_flg_loop[no] = -m_flg_loop[no];
                }
                try {
                    m_snd_dat[no].stop();
                } catch (MediaException e) {
                }
                System.out.println("stop" + no);
            }
            m_play_oder[i] = -1;
        }
    }

    public void playerUpdate(Player player, String event, Object eventData) {
        if (event == PlayerListener.END_OF_MEDIA
                || event == PlayerListener.STOPPED) {
            System.out.println("NewAppSound::audioAction()" + player);
            int no;

            // Finds which slot owns the player; events from a player no slot holds are ignored.
            for (no = 0; no < m_snd_dat.length; no++)
                if (m_snd_dat[no] == player)
                    break;

            if (no >= m_snd_dat.length) {
                return;
            }
            if (m_flg_loop[no] > 0) {
                try {
                    player.start();
                } catch (MediaException e) {
                }

            } else {
                // Frees the slot's play entry. For a flag made negative by StopL, the negation
                // restores looping for the next start; 0 stays 0.
                m_play_no[m_snd_play_no[no]] = -1;
                m_flg_loop[no] = -m_flg_loop[no];
            }
        }
    }

    public void SetMute(boolean flg) {
        System.out.println("mute::" + flg);
        // Muting also empties the queue through StopL, so requests made before muting are dropped.
        if (flg) {
            StopL();
        }
        m_flg_mute = flg;
    }

    public void ReleaseSound(int no) {
        // Closes the player and drops the reference. Later events from that player are ignored
        // because no slot matches it.
        if (m_snd_dat[no] != null) {
            m_snd_dat[no].close();
        }
        m_snd_dat[no] = null;
    }


}
