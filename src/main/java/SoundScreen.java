/*
 * Volume screen: handleInput steps MidiPlayer.volume between 0 and 6 and returns to the game
 * screen, tick animates the two glyphs beside the number and pushes the volume to the player every
 * frame, and paint shows an on or off icon, the value and the glyphs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundScreen extends Scene {
    private static Image soundImage;
    private int frame = 0;
    private int arrowOffset;

    public SoundScreen() {
        soundImage = GameCanvas2.loadImage("/sound.png");
    }

    public final void handleInput() {
        // On leaving, the current volume is applied and, if it is above 0, playMidi restarts the
        // track from the beginning.
        if (GameCanvas2.keysHeld[13]) {
            MidiPlayer.setVolume(MidiPlayer.volume);
            if (MidiPlayer.volume > 0) {
                MidiPlayer.playMidi("/game.mid");
            }
            GameCanvas2.gameScreen.show();
        }
        // Slots 4 and 6 step the volume down and up, held between 0 and 6.
        if (GameCanvas2.keysHeld[4] && MidiPlayer.volume > 0) {
            MidiPlayer.volume--;
        }
        if (GameCanvas2.keysHeld[6] && MidiPlayer.volume < 6) {
            MidiPlayer.volume++;
        }
        if (GameCanvas2.keysHeld[13]) {
            GameCanvas2.gameScreen.show();
        }
        // Consumes latched keys, so each press changes the volume by one.
        GameCanvas2.clearHeld();
    }

    public final void tick() {
        this.frame++;
        // frame cycles through 0 to 99, and on every third value arrowOffset flips between 0 and
        // 3, moving the glyphs 3 pixels outward and back.
        if (this.frame == 100) {
            this.frame = 0;
        }
        if (this.frame % 3 == 0) {
            if (this.arrowOffset == 3) {
                this.arrowOffset = 0;
            } else {
                this.arrowOffset = 3;
            }
        }
        // Applying the volume every frame makes each step audible while the screen is still open.
        MidiPlayer.setVolume(MidiPlayer.volume);
    }

    public final void paint(Graphics graphics) {
        GameScreen.drawBackground(graphics);
        if (MidiPlayer.volume > 0) {
            // sound.png holds two 30-pixel cells stacked vertically: the top one for volume above
            // 0, the one at y 30 for volume 0.
            graphics.drawRegion(soundImage, 0, 0, 30, 30, 0, Scene.centerX, Scene.centerY - 10, 3);
        } else {
            graphics.drawRegion(soundImage, 0, 30, 30, 30, 0, Scene.centerX, Scene.centerY - 10, 3);
        }
        TextRenderer.textFont.drawString(graphics, new StringBuffer().append(MidiPlayer.volume).toString(), Scene.centerX, Scene.centerY + 5, 2);
        TextRenderer.labelFont.drawString(graphics, "$", (Scene.centerX - 10) - this.arrowOffset, Scene.centerY + 5, 1);
        TextRenderer.labelFont.drawString(graphics, "#", (Scene.centerX + 10) + this.arrowOffset, Scene.centerY + 5, 0);
        TextRenderer.labelFont.drawString(graphics, "Quay lại", Scene.screenWidth - 7, Scene.screenHeight - 17, 1);
    }
}
