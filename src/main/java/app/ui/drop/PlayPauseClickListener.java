package app.ui.drop;

import d.b.b.g.a.c.f_2;

class PlayPauseClickListener extends f_2 {
    final VoxPlayerScript owner;

    PlayPauseClickListener(VoxPlayerScript voxPlayerScript) {
        owner = voxPlayerScript;
    }

    /**
     * Toggles on the owner's flag; button visibility changes only when the playback events arrive.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);

        if (owner.playing) {
            owner.stop();
        } else {
            owner.play();
        }
    }
}
