/*
 * One step of AircraftMiningScript's dialogue sequence, run 5 s after the TEXT_2 step. It clears
 * the dialogs and shows the translated AIRCRAFT_TEXT_3 line for 3.0 in the "normal" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText3Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText3Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_3"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
    }
}
