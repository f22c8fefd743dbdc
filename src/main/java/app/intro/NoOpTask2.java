/*
 * Runnable that keeps an AircraftMiningScript reference; its run does nothing.
 */
package app.intro;

class NoOpTask2 implements Runnable {
	final AircraftMiningScript owner;

	NoOpTask2(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
