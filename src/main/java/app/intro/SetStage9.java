/*
 * Runnable that sets the owner's phase to 9 when run.
 */
package app.intro;

class SetStage9 implements Runnable {
	final TimeTravelScene owner;

	SetStage9(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.phase = 9;
	}
}
