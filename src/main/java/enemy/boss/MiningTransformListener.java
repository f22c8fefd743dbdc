/*
 * Listener that finishes MiningLaserBoss's transformation on the first animation completion it
 * receives: it unregisters itself, clears transforming, unlocks the boss and switches to idle,
 * which now uses the phase-1 name.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class MiningTransformListener implements AnimationState.AnimationStateListener {
	final MiningLaserBoss owner;

	MiningTransformListener(MiningLaserBoss owner) {
		this.owner = owner;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		this.owner.animationState.removeListener(this);
		this.owner.transforming = false;
		this.owner.locked = false;
		this.owner.idle();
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
