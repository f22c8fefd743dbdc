/*
 * When run, turns timeForward off and timeBackward on, sets previousDays to 288415, and sets
 * timeOffset to its natural log, about 12.57.
 */
package app.intro;

class SetFinalValues implements Runnable {
	final TimeTravelScene owner;

	SetFinalValues(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.timeForward = false;
		this.owner.timeBackward = true;
		this.owner.timeOffset = (float) Math.log(288415);
		this.owner.previousDays = 288415;
	}
}
