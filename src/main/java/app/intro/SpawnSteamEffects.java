package app.intro;

import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Spawns two steam effects 90 below the aircraft, at -80 and +110 from stage.getWorldWidth() / 2. StopSteam
 * needs both handles.
 */
class SpawnSteamEffects implements Runnable {
	final AircraftMiningScript owner;
	final Viewport stage;

	SpawnSteamEffects(AircraftMiningScript owner, Viewport stage) {
		this.owner = owner;
		this.stage = stage;
	}

	@Override
	public void run() {
		this.owner.glowA = owner.game.spritePool.spawnParticle("intro_movie_steam", this.stage.getWorldWidth() / 2 - 80, this.owner.aircraftState.position.y - 90, 2.5f);
		this.owner.glowB = owner.game.spritePool.spawnParticle("intro_movie_steam", this.stage.getWorldWidth() / 2 + 110, this.owner.aircraftState.position.y - 90, 2.5f);
	}
}
