/*
 * Spine listener added by playOpen: on completion it removes all listeners and reports the opened
 * chest to the chest's listener.
 */
package app.effect;

import com.esotericsoftware.spine.AnimationState;

class OpenCompleteListener extends AnimationState.AnimationStateAdapter {
    final ChestActor chest;

    OpenCompleteListener(ChestActor chest) {
        super();
        this.chest = chest;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        super.complete(entry);
        chest.state.clearListeners();
        chest.listener.onOpened();
    }
}
