/*
 * Animation listener that ends CoalBoss's transformation on the first completion it receives: it
 * unregisters itself, clears transforming, restores the base multiplier, unlocks the boss and
 * switches to idle.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class CoalTransformListener implements AnimationState.AnimationStateListener {
	final CoalBoss owner;

	CoalTransformListener(CoalBoss owner) {
		this.owner = owner;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		this.owner.animationState.removeListener(this);
		this.owner.transforming = false;
		// A nonzero hitMod here means onEvent already selected a spell multiplier, which is kept.
		if(this.owner.hitMod == 0.0F) {
			this.owner.hitMod = this.owner.baseHitMod;
		}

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
