/*
 * Runnable that keeps an AircraftMiningScript reference; its run does nothing.
 */
package app.intro;

class EmptyTask implements Runnable {
	final AircraftMiningScript owner;

	EmptyTask(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
