/*
 * Listener that CoalBoss2 attaches for its final transformation; of its callbacks, only complete
 * does any work.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class CoalShakeListener implements AnimationState.AnimationStateListener {
    final CoalBoss2 boss;

    CoalShakeListener(CoalBoss2 boss) {
        this.boss = boss;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        // Removes itself first, so later completions on the same state do not rerun this. It then
        // ends finalTransforming, which lets hits and heals through again, and restores normal
        // playback speed.
        boss.animationState.removeListener(this);

        boss.finalTransforming = false;
        boss.animationState.setTimeScale(1f);

        System.out.println("COAL BOSS checkLastShake");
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
