package app.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runs at the end of the flash's hold, while the screen is still covered: the listener switches
 * what lies behind the flash (onCancel), and the flash is brought back to the front so that the
 * actors the listener added stay under it until the fade-out.
 */
class FlashHoldDone implements Runnable {
	final UiEffects owner;
	final Image image;
	final UiEffects.EffectListener listener;

	FlashHoldDone(UiEffects owner, Image image, UiEffects.EffectListener listener) {
		this.owner = owner;
		this.image = image;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onCancel();
		}
		image.toFront();
	}
}
