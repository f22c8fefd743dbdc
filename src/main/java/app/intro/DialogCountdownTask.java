package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class DialogCountdownTask implements Runnable {
    final TimeTravelScene scene;

    DialogCountdownTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // The dialog is cleared first, so the countdown lines are the only ones queued.
        scene.game.getPlayScreen().ui.dialog.clear();
        // Every line is added with the same 1.2 and null arguments, the true flag, a
        // viewport-scaled height of 50 and the normal style.
        scene.game.getPlayScreen().ui.dialog.addLine(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_5"), 1.2f, null, true, ViewportHelper.scaleHeight(50), "normal");
        scene.game.getPlayScreen().ui.dialog.addLine("4", 1.2f, null, true, ViewportHelper.scaleHeight(50), "normal");
        scene.game.getPlayScreen().ui.dialog.addLine("3", 1.2f, null, true, ViewportHelper.scaleHeight(50), "normal");
        scene.game.getPlayScreen().ui.dialog.addLine("2", 1.2f, null, true, ViewportHelper.scaleHeight(50), "normal");
        scene.game.getPlayScreen().ui.dialog.addLine("1", 1.2f, null, true, ViewportHelper.scaleHeight(50), "normal");
    }
}
