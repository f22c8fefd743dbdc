/*
 * When run, turns rain processing back on and stops the effect on the main pass's level layer.
 */
package app.intro;

import app.tutorial.RainController;

class StopMovieMusic implements Runnable {
	final TimeTravelScene owner;

	StopMovieMusic(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.engine.getSystem(RainController.class).setProcessing(true);
		this.owner.game.postProcessor.mainPass.getLevelLayer().getEffect().stop();
	}
}
