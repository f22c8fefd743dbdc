/*
 * When run, clears the HUD dialog, dropping any earlier messages, then queues the three translated
 * zone 10 mission lines in order. Each takes 5, null, true, a height of 50 scaled by
 * ViewportHelper, and the normal style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class ShowMissionDialog implements Runnable {
	final TimeTravelScene owner;

	ShowMissionDialog(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.getPlayScreen().hud.dialog.clear();
		this.owner.game.getPlayScreen().hud.dialog
				.addMessage(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_MISSION_ACC_1"),
						5, null, true, ViewportHelper.scaleHeight(50), "normal");
		this.owner.game.getPlayScreen().hud.dialog
				.addMessage(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_MISSION_ACC_2"),
				5, null, true, ViewportHelper.scaleHeight(50), "normal");

		this.owner.game.getPlayScreen().hud.dialog
				.addMessage(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_MISSION_ACC_3"),
				5, null, true, ViewportHelper.scaleHeight(50), "normal");
	}
}
