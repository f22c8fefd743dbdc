/*
 * Hides whatever dialog the scene's HUD is showing, then opens a new one built from two translated
 * texts, so the new dialog never stacks on an old one.
 */
package app.intro;

import app.util.ViewportHelper;
import app.core.EventBus;

class ZoneMovieLaunchTask implements Runnable {
	ZoneMovieLaunchTask(TimeTravelScene timeTravelScene) {
		this.scene = timeTravelScene;
	}

	@Override
	public void run() {
		this.scene.game.getUi().hud.dialog.hide();
		this.scene.game.getUi().hud.dialog.show(1.5f, true, ViewportHelper.scaleHeight(50.0f), "normal", EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_3"), EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_8"));
	}

	final TimeTravelScene scene;
}
