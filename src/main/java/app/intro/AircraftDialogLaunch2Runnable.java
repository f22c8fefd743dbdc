/*
 * Runnable bound to a TimeTravelScene. When run, it empties the play screen's dialogs and then
 * shows two translated launch lines together in a single showAll call, with 1.5 as the timing
 * argument.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogLaunch2Runnable implements Runnable {
    final TimeTravelScene owner;

    AircraftDialogLaunch2Runnable( TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .showAll(1.5f, true, ViewportHelper.scaleHeight(50), "normal",
                        EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_2"),
                        EventBus.translate("$T_DIALOG_ZONE_10_MOVIE_LAUNCH_8"));
    }
}
