/*
 * When run, spawns debris 185 right of and 470 above rocketPosition, then a rocket-turbin particle
 * 480 above it. That particle is kept as leftTubeBackItem, which SpawnStartDust later passes to
 * setEntityValue.
 */
package app.intro;

class SpawnRocketTurbine implements Runnable {
	final TimeTravelScene owner;

	SpawnRocketTurbine(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.effects.spawnDebris(this.owner.rocketPosition.position.x + 185,
				this.owner.rocketPosition.position.y + 470,
				0.78f, 0.38f);
		this.owner.leftTubeBackItem = this.owner.game.spritePool.spawnParticle("rocket-turbin", this.owner.rocketPosition.position.x + 185,
				this.owner.rocketPosition.position.y + 480, 3.5f);
	}
}
