/*
 * Spine listener added by playIntro: on completion it removes all listeners, notifies the chest's
 * listener, marks the chest ready and starts the shake loop.
 */
package app.effect;

import com.esotericsoftware.spine.AnimationState;

class IntroCompleteListener extends AnimationState.AnimationStateAdapter {
    final ChestActor chest;

    IntroCompleteListener(ChestActor chest) {
        super();
        this.chest = chest;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        chest.state.clearListeners();
        chest.listener.onReady();
        chest.ready = true;
        chest.shake();
    }
}
