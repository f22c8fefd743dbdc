/*
 * Listener for CoalBoss2's transition out of phase 0; of its callbacks, only complete acts.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class CoalTransformListener2 implements AnimationState.AnimationStateListener {
    final CoalBoss2 boss;

    CoalTransformListener2(CoalBoss2 boss) {
        this.boss = boss;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        // Removes itself on the first completion, so it runs once. It then lets hits count again,
        // lifts the lock set in init, and returns the boss to idle.
        boss.animationState.removeListener(this);

        boss.transitioning = false;
        boss.locked = false;
        boss.idle();
    }

    @Override
    public void dispose(AnimationState.TrackEntry entry) {

    }

    @Override
    public void end(AnimationState.TrackEntry entry) {

    }

    @Override
    public void event(AnimationState.TrackEntry entry, Event event) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry entry) {

    }

    @Override
    public void start(AnimationState.TrackEntry entry) {

    }
}
