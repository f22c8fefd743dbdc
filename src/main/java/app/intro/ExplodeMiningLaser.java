/*
 * When run, plays the mining-laser explosion sound, spawns an explosion particle at the viewport's
 * horizontal centre and the aircraft's current height, then lets both beam effects finish their
 * particles.
 */
package app.intro;

class ExplodeMiningLaser implements Runnable {
	final AircraftMiningScript owner;

	ExplodeMiningLaser(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.audio.play("im_mining_laser_explode");
		this.owner.game.spritePool.spawnParticle("explosion-pe", this.owner.game.postProcessor.mainPass.getViewport().getWorldWidth() / 2, this.owner.aircraftState.position.y, 3);
		this.owner.leftBeam.allowCompletion();
		this.owner.rightBeam.allowCompletion();
	}
}
