/*
 * Runnable run 1.8 seconds into the laser boss's transformation: it shakes the screen, removes the
 * entity that carried the delay and calls activate to start per-frame regeneration.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.render.SpecialEffects;
import app.core.EventBus;

class MiningTransformTask implements Runnable {
	final MiningLaserBoss owner;
	final Entity actor;

	MiningTransformTask(MiningLaserBoss owner, Entity actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public void run() {
		EventBus.getGame().world.getSystem(SpecialEffects.class).shake(2.0F, 2.5F, this.owner.game.getPlayScreen().getLevel().getSoundVolume());
		this.owner.game.world.removeEntity(this.actor);
		this.owner.activate();
	}
}
