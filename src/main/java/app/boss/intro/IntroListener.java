/*
 * Spine listener that ends the intro. When the intro entry completes, it detaches itself and sets
 * introAnimDone in save data, so later inits skip the intro and hit stops returning 0. It then
 * queues the idle loop through the block's idle. The other callbacks do nothing.
 */
package app.boss.intro;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class IntroListener implements AnimationState.AnimationStateListener {
    final CorruptedBossBlock block;

    IntroListener(CorruptedBossBlock block2) {
        this.block = block2;
    }

    @Override
    public void start(AnimationState.TrackEntry trackEntry) {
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
        this.block.animationState.removeListener(this);
        this.block.game.dataManager.getSaveData().introAnimDone = true;
        this.block.idle();
    }

    @Override
    public void event(AnimationState.TrackEntry trackEntry, Event event) {
    }
}
