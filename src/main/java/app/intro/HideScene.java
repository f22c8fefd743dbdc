/*
 * When run, asks the owner's game post-processor to suspend its flush.
 */
package app.intro;

class HideScene implements Runnable {
	final AircraftMiningScript owner;

	HideScene(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.postProcessor.suspendFlush();
	}
}
