/*
 * Toggles a VoxPlayerScript on click: stop when its playing flag is set, play otherwise. The
 * button images change only when the script receives the playback events.
 */
package app.ui.drop;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayPauseClickListener extends ClickListener {
    final VoxPlayerScript owner;

    PlayPauseClickListener(VoxPlayerScript voxPlayerScript) {
        owner = voxPlayerScript;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.playing) {
            owner.stop();
        } else {
            owner.play();
        }
    }
}
