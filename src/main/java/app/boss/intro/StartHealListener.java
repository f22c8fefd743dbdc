/*
 * Spine listener attached by startHeal. When a track entry starts, it calls the block's
 * onHealStart hook so subclasses can react to the heal loop beginning. The other callbacks are
 * empty, and idle, intro or a hit clears it from the animation state.
 */
package app.boss.intro;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class StartHealListener implements AnimationState.AnimationStateListener {
    final CorruptedBossBlock block;

    StartHealListener(CorruptedBossBlock block) {
        this.block = block;
    }

    @Override
    public void start(AnimationState.TrackEntry trackEntry) {
        this.block.onHealStart();
    }

    @Override
    public void interrupt(AnimationState.TrackEntry trackEntry) {
    }

    @Override
    public void end(AnimationState.TrackEntry trackEntry) {
    }

    @Override
    public void dispose(AnimationState.TrackEntry trackEntry) {
    }

    @Override
    public void complete(AnimationState.TrackEntry trackEntry) {
    }

    @Override
    public void event(AnimationState.TrackEntry trackEntry, Event event) {
    }
}
