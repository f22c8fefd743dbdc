/*
 * Launch-sequence step that clears the play screen dialog and shows two translated launch lines in
 * one call.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class LaunchDialogTask implements Runnable {
    final TimeTravelScene scene;

    LaunchDialogTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.getPlayScreen().ui.dialog.clear();
        // Both lines share the 1.5 value, a viewport-scaled height of 50 and the normal style.
        scene.game.getPlayScreen().ui.dialog.showLines(1.5f, true, ViewportHelper.scaleHeight(50), "normal", EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_4"), EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_8"));
    }
}
