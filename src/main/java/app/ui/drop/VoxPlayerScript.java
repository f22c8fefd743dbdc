/*
 * Drives a play/pause control for one voice clip, identified by voxId. init looks up the play and
 * pause images and adds the toggle listener. play and stop only set the flag and call the audio
 * manager; the images follow the VOX_PLAYBACK_STARTED and VOX_PLAYBACK_STOPPED events from the
 * event bus. init must run before the first playback event, since updateButtons uses the images it
 * sets.
 */
package app.ui.drop;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class VoxPlayerScript implements IActorScript, EventListener {
    CompositeActor root;
    Image playButton;
    Image pauseButton;
    /**
     * Set at once by play and stop, and again by the playback events; the click listener reads it
     * to choose between stop and play.
     */
    boolean playing;
    private String voxId;

    public VoxPlayerScript() {
        EventBus.addListener(this);
    }

    private void updateButtons() {
        playButton.setVisible(!playing);
        pauseButton.setVisible(playing);
    }

    @Override public void act(float delta) {}
    @Override public void dispose() {}

    public void setVoxId(String voxId) {
        this.voxId = voxId;
    }

    @Override
    public String[] getEvents() {
        return new String[] { "VOX_PLAYBACK_STARTED", "VOX_PLAYBACK_STOPPED" };
    }

    @Override public GameMode[] getModes() {
        return new GameMode[0];
    }

    public void hide() {
        root.setVisible(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        EventBus.getGame().audioManager.playVox(voxId);
    }

    public void show() {
        root.setVisible(true);
    }

    @Override
    public void init(CompositeActor compositeActor) {
        root = compositeActor;
        playButton = (Image) compositeActor.getItem("play");
        pauseButton = (Image) compositeActor.getItem("pause");
        compositeActor.addListener(new PlayPauseClickListener(this));
        updateButtons();
    }

    public void stop() {
        EventBus.getGame().audioManager.stopVox();
        playing = false;
    }

    @Override public void onEvent(String event, Object data) {
        if (event.equals("VOX_PLAYBACK_STARTED")) {
            String id = (String) data;
            // Only a start for this control's own clip shows the pause image, while a stop for any
            // clip resets it.
            if (id.equals(voxId)) {
                playing = true;
                updateButtons();
            }
        } else if (event.equals("VOX_PLAYBACK_STOPPED")) {
            playing = false;
            updateButtons();
        }
    }
}
