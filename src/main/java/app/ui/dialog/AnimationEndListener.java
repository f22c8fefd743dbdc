/*
 * Spine animation listener that reacts only to a track entry completing, by asking its GiftPopup
 * to play the open effect; every other callback is empty.
 */
package app.ui.dialog;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class AnimationEndListener implements AnimationState.AnimationStateListener {
    final GiftPopup owner;

    AnimationEndListener(GiftPopup giftPopup) {
        this.owner = giftPopup;
    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {
    }

    @Override
    public void end(AnimationState.TrackEntry entry) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {
    }

    /**
     * Spine calls complete when an entry reaches its animation's end, and again at each loop if
     * the animation loops.
     */
    @Override
    public void complete(AnimationState.TrackEntry entry) {
        this.owner.playOpenEffect();
    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {
    }
}
