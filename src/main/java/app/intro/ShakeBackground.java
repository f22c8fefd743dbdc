/*
 * When run, moves the owner's camera component toward 50 above the aircraft's y, passing 0.6 and
 * 0.
 */
package app.intro;

class ShakeBackground implements Runnable {
	final AircraftMiningScript owner;

	ShakeBackground(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.getCameraComponent()
				.moveTo(this.owner.aircraftState.position.y + 50,
						0.6f, 0);
	}
}
