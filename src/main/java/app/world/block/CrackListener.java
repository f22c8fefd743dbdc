/*
 * Listens for the end of a block's crack animation. Only complete does anything; every other
 * callback is empty, so the listener acts once, when the animation finishes.
 */
package app.world.block;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class CrackListener implements AnimationState.AnimationStateListener {
    final CorruptedBlock block;
    CrackListener(CorruptedBlock block) {
        this.block = block;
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

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        // Removing itself first keeps later animations on the same state from firing this again.
        // It then marks the player's current block's intro as done and sends the block to idle.
        block.animationState.removeListener(this);
        block.game.player.getCurrentBlock().introAnimDone = true;
        block.idle();
    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {
    }
}
