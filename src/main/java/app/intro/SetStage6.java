/*
 * Runnable that sets the owner's phase to 6 when run.
 */
package app.intro;

class SetStage6 implements Runnable {
	final TimeTravelScene owner;

	SetStage6(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.phase = 6;
	}
}
