/*
 * Shows subtitles during voice playback. VOX_PLAYBACK_STARTED loads the subtitle track for the
 * voice id and restarts the clock. act then advances that clock every frame and shows the track's
 * current line. VOX_PLAYBACK_STOPPED clears the track and hides the actor.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.SubtitleLineVO;
import com.gartevik.demolisher.data.vo.SubtitleTrackVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class SubtitleScript implements IActorScript, EventListener {
    CompositeActor subtitleRoot;
    private com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
    SubtitleTrackVO currentTrack;
    float elapsedTime;

    public SubtitleScript() {
        // Registers for playback events in the constructor; the stop event uses subtitleRoot,
        // which init sets.
        EventBus.addListener(this);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("VOX_PLAYBACK_STARTED")) {
            String vo_id = (String) data;
            this.currentTrack = EventBus.getGame().gameData.getSubtitleTrack(vo_id);
            elapsedTime = 0;
        } else if (eventName.equals("VOX_PLAYBACK_STOPPED")) {
            this.currentTrack = null;
            this.subtitleRoot.setVisible(false);
        }
    }

    @Override
    public void act(float delta) {
        if (currentTrack != null) {

            SubtitleLineVO line = currentTrack.getCurrentLine(elapsedTime);
            if (line != null) {
                subtitleRoot.setVisible(true);
                // The line text is a translation key passed through EventBus.translate.
                subtitleLabel.setText(EventBus.translate(line.getText()));
            } else {
                // Between lines the text is cleared, but the actor stays visible until playback
                // stops.
                subtitleLabel.setText("");
            }
            // Time advances after the lookup, so the first frame of a track reads the line at time
            // 0.
            elapsedTime += delta;
        }
    }

    @Override
    public void init(CompositeActor actor) {
        this.subtitleRoot = actor;
        // Made untouchable so the subtitle never takes input meant for the game behind it.
        this.subtitleRoot.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.subtitleLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.subtitleRoot.getItem("lbl");
        this.subtitleLabel.setWrap(true);
        this.subtitleRoot.setY(20);
        // Centered horizontally on the screen width from the actor factory, 20 units above the
        // bottom.
        this.subtitleRoot.setX(EventBus.getGame().actorFactory.getScreenWidth() / 2f - actor.getWidth() / 2f);

        this.subtitleRoot.setVisible(false);
    }

    @Override
    public void dispose() {

    }

    @Override
    public String[] getEvents() {
        return new String[]{"VOX_PLAYBACK_STARTED", "VOX_PLAYBACK_STOPPED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
