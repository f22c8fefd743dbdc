/*
 * Spine animation listener that acts only on track completion: when an animation entry finishes,
 * it sets hitsEnabled on the IntroBoss it was built with. Every other callback is empty.
 */
package app.boss.intro;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class BossDoneListener implements AnimationState.AnimationStateListener {
    final IntroBoss boss;

    BossDoneListener(IntroBoss boss2) {
        this.boss = boss2;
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
        // For a looping entry Spine reports completion at the end of each loop, so the flag is set
        // again each time.
        this.boss.hitsEnabled = true;
    }

    @Override
    public void event(AnimationState.TrackEntry trackEntry, Event event) {
    }
}
