/*
 * One step of IronBossBlock's recovery chain: each run removes its carrier entity, and steps 0 to
 * 8 schedule the next one through recoverPrevSegment. Steps 0 to 7 also advance the HUD block
 * index, step 0 also spins the camera two full turns and shakes, and step 9 restores the camera
 * and refreshes the navigator.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;

class SegmentRecoveryTask implements Runnable {
	final IronBossBlock owner;
	final int segment;
	final Entity actor;

	SegmentRecoveryTask(IronBossBlock owner, int segment, Entity actor) {
		this.owner = owner;
		this.segment = segment;
		this.actor = actor;
	}

	@Override
	public void run() {
		if(this.segment == 0) {
			float angle = this.owner.game.getPlayScreen().camera.getRotation() + 720f;
			this.owner.game.getPlayScreen().camera.rotateTo(angle, 2.5f);
			this.owner.game.effects.shake(1.0f, 4.0f);
		}

		if(this.segment < 8) {
			this.owner.game.getHud().advanceBlock();
			this.owner.game.world.removeEntity(this.actor);
			this.owner.recoverPrevSegment(this.segment + 1);
		} else if(this.segment == 8) {
			this.owner.game.world.removeEntity(this.actor);
			this.owner.recoverPrevSegment(this.segment + 1);
		} else if(this.segment == 9) {
			this.owner.game.world.removeEntity(this.actor);
			this.owner.game.getPlayScreen().camera.restore();
			this.owner.game.getPlayScreen().hud.navigatorScript.update();
		}
	}
}
