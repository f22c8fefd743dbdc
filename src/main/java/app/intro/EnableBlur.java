/*
 * When run, switches the owner's game post-processor to the blur-mix-post-process shader.
 */
package app.intro;

class EnableBlur implements Runnable {
	final AircraftMiningScript owner;

	EnableBlur(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.postProcessor.setShaderName("blur-mix-post-process");
	}
}
