package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runs when the damage icon has faded out: the icon leaves the effects container and goes back
 * to the owner's imagePool for the next damage number.
 */
class DamageIconFinish implements Runnable {
	final UiEffects owner;
	final Image image;

	DamageIconFinish(UiEffects owner, Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		image.remove();
		owner.imagePool.free(image);
	}
}
