/*
 * Runnable that sets the owner's phase to 7 when run.
 */
package app.intro;

class SetStage7 implements Runnable {
	final TimeTravelScene owner;

	SetStage7(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.phase = 7;
	}
}
