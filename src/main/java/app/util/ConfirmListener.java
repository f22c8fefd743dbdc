/*
 * Confirm-popup callback used by showConfirmDialog; on confirm it calls fail() on its handler
 * unless null.
 */
package app.util;

import app.game.StubHandler;
import app.ui.dialog.ConfirmPopup;

final class ConfirmListener implements ConfirmPopup.ConfirmCallback {
	final StubHandler callback;

	ConfirmListener(StubHandler callback) {
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		if (callback != null) {
			callback.fail();
		}
	}
}
