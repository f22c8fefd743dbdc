/*
 * When run, moves the owner to phase 8 and spawns debris 185 right of and 500 above
 * rocketPosition. It spawns a rocket-turbin particle 700 above as rightTubeBackItem, stores that
 * particle's TransformComponent in transform, and hides the rocket's three engine items and two
 * base items.
 */
package app.intro;

import com.uwsoft.editor.renderer.components.TransformComponent;

class SetStage8 implements Runnable {
	final TimeTravelScene owner;

	SetStage8(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.phase = 8;
		this.owner.game.effects.spawnDebris(this.owner.rocketPosition.position.x + 185,
				this.owner.rocketPosition.position.y + 500, 0.78f,
				0.38f);
		this.owner.rightTubeBackItem = this.owner.game.spritePool.spawnParticle("rocket-turbin", this.owner.rocketPosition.position.x + 185,
				this.owner.rocketPosition.position.y + 700, 2.5f);

		this.owner.transform = this.owner.rightTubeBackItem.getComponent(TransformComponent.class);

		this.owner.rocket.getItem("leftEngine").visible = false;
		this.owner.rocket.getItem("rightEngine").visible = false;
		this.owner.rocket.getItem("centerEngine").visible = false;
		this.owner.rocket.getItem("base1").visible = false;
		this.owner.rocket.getItem("base2").visible = false;
	}
}
