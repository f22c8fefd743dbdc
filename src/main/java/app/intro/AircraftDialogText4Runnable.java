/*
 * One step of AircraftMiningScript's dialogue sequence, run 7 s after the TEXT_3 step. It clears
 * the dialogs and shows AIRCRAFT_TEXT_4 for 3.0 in the "normal" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText4Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText4Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_4"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
    }
}
