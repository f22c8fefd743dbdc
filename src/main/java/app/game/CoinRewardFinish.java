package app.game;

import app.effect.ParticleActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runs when a chest-reward coin icon reaches the coin counter: the icon is removed. The shared
 * particle stays in the container until it has played out (ParticleActor hides itself after its
 * duration); the first finisher to find it hidden takes it off.
 */
class CoinRewardFinish implements Runnable {
	final UiEffects owner;
	final Image image;
	final int index;
	final ParticleActor particle;

	CoinRewardFinish(UiEffects owner, Image image, int index, ParticleActor particle) {
		this.owner = owner;
		this.image = image;
		this.index = index;
		this.particle = particle;
	}

	@Override
	public void run() {
		image.remove();
		if (!particle.isVisible()) {
			particle.remove();
		}
	}
}
