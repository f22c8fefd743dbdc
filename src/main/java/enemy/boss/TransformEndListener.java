/*
 * Spine listener for the transformation animation. On completion it detaches itself and clears
 * both invulnerability and the lock set in init, so hits land again. It then queues the idle loop,
 * which in phase 1 is the regular idle. The other callbacks do nothing.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class TransformEndListener implements AnimationState.AnimationStateListener {
    final CoalBoss3 boss;

    TransformEndListener(CoalBoss3 boss) {
        this.boss = boss;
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
        this.boss.animationState.removeListener(this);
        CoalBoss3 boss = this.boss;
        boss.invulnerable = false;
        boss.locked = false;
        this.boss.idle();
    }

    @Override
    public void event(AnimationState.TrackEntry trackEntry, Event event) {
    }
}
