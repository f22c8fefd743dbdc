package app.game;

import app.effect.ParticleActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runs when a chest-reward material icon reaches its target: the icon is removed, and the shared
 * particle too once it has played out (it hides itself after its duration).
 */
class MaterialRewardFinish implements Runnable {
	final UiEffects owner;
	final Image image;
	final int index;
	final ParticleActor particle;

	MaterialRewardFinish(UiEffects owner, Image image, int index, ParticleActor particle) {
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
