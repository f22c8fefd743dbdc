/*
 * Runnable that hands control to the owner's finish method when run.
 */
package app.intro;

class FinishIntro implements Runnable {
	final AircraftMiningScript owner;

	FinishIntro(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.finish();
	}
}
