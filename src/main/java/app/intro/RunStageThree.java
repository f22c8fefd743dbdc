/*
 * Runnable that calls the owner's startTimeTravel when run.
 */
package app.intro;

class RunStageThree implements Runnable {
	final TimeTravelScene owner;

	RunStageThree(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.startTimeTravel();
	}
}
