/*
 * When run, sets a value of 3 on the glowA and glowB handles that SpawnSteamEffects stores.
 */
package app.intro;

class StopSteam implements Runnable {
	final AircraftMiningScript owner;

	StopSteam(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.effects.setEntityValue(this.owner.glowA, 3f);
		this.owner.game.effects.setEntityValue(this.owner.glowB, 3f);
	}
}
