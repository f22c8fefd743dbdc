/*
 * Runnable that calls the owner's onTouchdown when run.
 */
package app.intro;

class RunSceneEnd implements Runnable {
	final AircraftMiningScript owner;

	RunSceneEnd(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.onTouchdown();
	}
}
