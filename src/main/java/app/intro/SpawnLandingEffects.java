/*
 * When run, obtains two intro_movie_landing beams from the effect pool, scales them to twice
 * pixelScale, has the owner position them, then starts them. It sets targetY to 55 and ascending,
 * descending and cameraFollow to true, spawns debris 124 and 236 right of the aircraft and 30
 * below it, and switches to bloom.
 */
package app.intro;

class SpawnLandingEffects implements Runnable {
	final AircraftMiningScript owner;

	SpawnLandingEffects(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.leftBeam = this.owner.game.effectPools.getParticle("intro_movie_landing").obtain();
		this.owner.rightBeam = this.owner.game.effectPools.getParticle("intro_movie_landing").obtain();
		this.owner.leftBeam.scaleEffect(this.owner.pixelScale * 2f);
		this.owner.rightBeam.scaleEffect(this.owner.pixelScale * 2f);
		this.owner.updateBeamPositions();
		this.owner.leftBeam.start();
		this.owner.rightBeam.start();
		this.owner.targetY = 55;
		this.owner.ascending = true;
		this.owner.descending = true;
		this.owner.cameraFollow = true;

		this.owner.game.effects.spawnDebris(this.owner.aircraftState.position.x - 53 + 177,
				this.owner.aircraftState.position.y - 30, 0.78f, 0.38f);
		this.owner.game.effects.spawnDebris(this.owner.aircraftState.position.x + 59 + 177,
				this.owner.aircraftState.position.y - 30, 0.78f, 0.38f);

		this.owner.game.postProcessor.setShaderName("bloom-post-process");

	}
}
