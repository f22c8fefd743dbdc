/*
 * One step of AircraftMiningScript's dialogue sequence, run 6 s after the TEXT_4 step. It clears
 * the dialogs and shows AIRCRAFT_TEXT_5 for 4.0 in the "happy" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText5Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText5Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_5"), 4.0f, null, true, ViewportHelper.scaleHeight(50.0f), "happy");
    }
}
