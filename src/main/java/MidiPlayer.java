/*
 * Plays one looping MIDI track at a time through a single static Player, and keeps the volume as a
 * step from which the player's level is derived. playMidi closes any existing player before
 * creating the next one, and setVolume applies a new step to the live player, starting or stopping
 * it.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements Runnable {
    private static Player player;
    public static int volume;

    public static void playMidi(String midi) {
        if (player != null) {
            // Only a started player is stopped before closing.
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }
            player.close();
        }
        try {
            InputStream is = "".getClass().getResourceAsStream(midi);
            player = Manager.createPlayer(is, "audio/midi");
            // A loop count of -1 repeats the track until the player is stopped or closed.
            player.setLoopCount(-1);
            // With volume 0 the new player is created but not started; a later setVolume above 0
            // starts it.
            if (volume > 0) {
                // Its level is volume * 20, and VolumeControl clamps levels above 100, so volumes
                // 5 and 6 both play at 100.
                player.start();
                ((VolumeControl) player.getControl("VolumeControl")).setLevel(volume * 20);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (MediaException e3) {
            e3.printStackTrace();
        }
    }

    public static void setVolume(int i) {
        // The volume is stored even when there is no usable player.
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                if (i > 0) {
                    player.start();
                    ((VolumeControl) player.getControl("VolumeControl")).setLevel(i * 20);
                } else {
                    player.stop();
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
