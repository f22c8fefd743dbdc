/*
 * One step of AircraftMiningScript's timed dialogue sequence. When run, it clears the play
 * screen's dialogs and shows the translated AIRCRAFT_TEXT_2 line for 3.0 in the "normal" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText2Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText2Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_2"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
    }
}
