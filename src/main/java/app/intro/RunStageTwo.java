/*
 * Runnable that calls the owner's stopEffects when run.
 */
package app.intro;

class RunStageTwo implements Runnable {
	final TimeTravelScene owner;

	RunStageTwo(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.stopEffects();
	}
}
