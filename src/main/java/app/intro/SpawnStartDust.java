/*
 * When run, sets a value of 5 on leftTubeBackItem, so SpawnRocketTurbine must run first. It then
 * spawns four minkovski-start-dust particles at x offsets 150, 175, 195 and 220 from
 * rocketPosition, 754 or 759 above it. StopStartDust later sets a value of 2 on all four handles.
 */
package app.intro;

class SpawnStartDust implements Runnable {
	final TimeTravelScene owner;

	SpawnStartDust(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.effects.setEntityValue(this.owner.leftTubeBackItem, 5f);
		this.owner.back3Item = this.owner.game.spritePool.spawnParticle("minkovski-start-dust", this.owner.rocketPosition.position.x + 150, this.owner.rocketPosition.position.y + 754, 1);
		this.owner.back4Item = this.owner.game.spritePool.spawnParticle("minkovski-start-dust", this.owner.rocketPosition.position.x + 175, this.owner.rocketPosition.position.y + 759, 1);
		this.owner.engineItem = this.owner.game.spritePool.spawnParticle("minkovski-start-dust", this.owner.rocketPosition.position.x + 195, this.owner.rocketPosition.position.y + 759, 1);
		this.owner.engineItemTwo = this.owner.game.spritePool.spawnParticle("minkovski-start-dust", this.owner.rocketPosition.position.x + 220, this.owner.rocketPosition.position.y + 754, 1);
	}
}
