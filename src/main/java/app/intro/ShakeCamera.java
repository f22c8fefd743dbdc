/*
 * When run, shakes the camera with 0.1, 0.2 and 7, fades the effects panel to 0.1, and resets the
 * rocket scene's zoom to 1.
 */
package app.intro;

class ShakeCamera implements Runnable {
	final TimeTravelScene owner;

	ShakeCamera(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.cameraShaker.shake(0.1f, 0.2f, 7f);
		this.owner.game.getPlayScreen().effects.fadeTo(0.1f);
		this.owner.getRocketComponent().getScene().zoom = 1.0f;
	}
}
