/*
 * Confirm-popup callback that calls fail() on its handler when confirmed, doing nothing for a null
 * handler.
 */
package app.util;

import app.game.StubHandler;
import app.ui.dialog.ConfirmPopup;

final class CallbackListener implements ConfirmPopup.ConfirmCallback {
	final StubHandler callback;

	CallbackListener(StubHandler callback) {
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.fail();
		}
	}
}
