/*
 * Step of AircraftMiningScript's dialogue sequence, run 7 s after the TEXT_5 step. It clears the
 * dialogs once, then shows AIRCRAFT_TEXT_6 for 2.0 and AIRCRAFT_TEXT_7 for 4.0, both in the
 * "frustrated" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText67Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText67Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_6"), 2.0f, null, true, ViewportHelper.scaleHeight(50.0f), "frustrated");

        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_7"), 4.0f, null, true, ViewportHelper.scaleHeight(50.0f), "frustrated");
    }
}
