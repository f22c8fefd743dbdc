/*
 * When run, finds the aircraft-propellers animation in the aircraft view and sets track 0 to loop
 * working.
 */
package app.intro;

class StartPropellers implements Runnable {
	final AircraftMiningScript owner;

	StartPropellers(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.aircraftView.animationStates.get(this.owner.aircraftView
				.findAnimation("aircraft-propellers"))
				.setAnimation(0, "working", true);
	}
}
