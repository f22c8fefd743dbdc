/*
 * When run for a TimeTravelScene, clears the play screen's dialogs and shows the translated first
 * launch line for 2.0 in the "normal" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class LaunchDialogRunnable implements Runnable {
    final TimeTravelScene owner;

    LaunchDialogRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_1"), 2.0f, null, true,
                        ViewportHelper.scaleHeight(50), "normal");
    }
}
