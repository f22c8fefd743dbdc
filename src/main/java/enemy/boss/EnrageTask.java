/*
 * Runnable run 1.5 seconds into CoalBoss's enrage: it shakes the screen, doubles the animation
 * speed from 0.25 to 0.5 and removes the entity that carried the delay.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.render.SpecialEffects;
import app.core.EventBus;

class EnrageTask implements Runnable {
	final CoalBoss owner;
	final Entity actor;

	EnrageTask(CoalBoss owner, Entity actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public void run() {
		EventBus.getGame().world.getSystem(SpecialEffects.class).shake(2.0F, 1.5F, this.owner.game.getPlayScreen().getLevel().getSoundVolume());
		this.owner.animationState.setTimeScale(0.5F);
		this.owner.game.world.removeEntity(this.actor);
	}
}
