/*
 * Listener that ends CoalBoss's enrage on the first animation completion it receives: it
 * unregisters itself, clears enraged, restores the base multiplier if hitMod is still zero and
 * requests regeneration.
 */
package enemy.boss;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

class EnrageEndListener implements AnimationState.AnimationStateListener {
	final CoalBoss owner;

	EnrageEndListener(CoalBoss owner) {
		this.owner = owner;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		this.owner.animationState.removeListener(this);
		this.owner.enraged = false;
		if(this.owner.hitMod == 0.0F) {
			this.owner.hitMod = this.owner.baseHitMod;
		}

		// Undoes the 0.25 and later 0.5 time scale set during enrage; without this every animation
		// on the state would stay slowed.
		this.owner.animationState.setTimeScale(1.0F);
		this.owner.requestRegen();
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
