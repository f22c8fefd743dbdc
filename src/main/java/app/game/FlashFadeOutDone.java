package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Last step of showScreenFlash: the faded-out flash image leaves the stage and the listener (if
 * any) is told the effect has finished.
 */
class FlashFadeOutDone implements Runnable {
	final UiEffects owner;
	final Image image;
	final UiEffects.EffectListener listener;

	FlashFadeOutDone(UiEffects owner, Image image, UiEffects.EffectListener listener) {
		this.owner = owner;
		this.image = image;
		this.listener = listener;
	}

	@Override
	public void run() {
		image.remove();
		if (listener != null) {
			listener.onFinish();
		}
	}
}
