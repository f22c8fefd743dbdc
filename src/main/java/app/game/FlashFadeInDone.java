package app.game;

/**
 * First step of showScreenFlash: the flash has fully covered the screen, so the listener (if any)
 * is told the effect has started.
 */
class FlashFadeInDone implements Runnable {
	final UiEffects owner;
	final UiEffects.EffectListener listener;

	FlashFadeInDone(UiEffects owner, UiEffects.EffectListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onStart();
		}
	}
}
