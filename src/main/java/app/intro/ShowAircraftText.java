package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

/**
 * Clears the dialog, then queues the translated text and a 2, 1, 0 countdown, each with 1. The
 * countdown strings are literal, not translated.
 */
class ShowAircraftText implements Runnable {
	final AircraftMiningScript owner;

	ShowAircraftText(AircraftMiningScript owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.getPlayScreen().hud.dialog.clear();
		this.owner.game.getPlayScreen().hud.dialog
				.addMessage(EventBus.translate("$AIRCRAFT_TEXT_1"), 1, null, true, ViewportHelper.scaleHeight(50), "normal");
		this.owner.game.getPlayScreen().hud.dialog.addMessage("...... 2", 1, null, true, ViewportHelper.scaleHeight(50), "normal");
		this.owner.game.getPlayScreen().hud.dialog.addMessage("...... 1", 1, null, true, ViewportHelper.scaleHeight(50), "normal");
		this.owner.game.getPlayScreen().hud.dialog.addMessage("...... 0", 1, null, true, ViewportHelper.scaleHeight(50), "normal");
	}
}
