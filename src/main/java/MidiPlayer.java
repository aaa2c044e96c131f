import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Holds a single Player at a time, shared by all callers through static state.
 */
public final class MidiPlayer implements Runnable {
    private static Player P;
    private static int mx = -1;
    public static int volume;

    public static void playMidi(String midi) {
        if (P != null) {
            // 400 is Player.STARTED; only a started player is stopped before closing.
            if (P.getState() == 400) {
                try {
                    P.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
            P.close();
        }
        try {
            InputStream is = "".getClass().getResourceAsStream(midi);
            P = Manager.createPlayer(is, "audio/midi");
            // -1 loops the tune indefinitely.
            P.setLoopCount(-1);
            if (volume > 0) {
                // Plays only when volume is above zero; level is volume * 20, so volume 3 gives
                // 60.
                P.start();
                ((VolumeControl) ((Controllable) P).getControl("VolumeControl")).setLevel(volume * 20);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (MediaException e3) {
            e3.printStackTrace();
        }
    }

    public static void setVolume(int i) {
        // State 0 is Player.CLOSED; volume is stored even when there is no usable player.
        if (P != null && P.getState() != 0) {
            try {
                if (i > 0) {
                    P.start();
                    ((VolumeControl) ((Controllable) P).getControl("VolumeControl")).setLevel(i * 20);
                } else {
                    P.stop();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        volume = i;
    }

    public final void run() {
    }
}
