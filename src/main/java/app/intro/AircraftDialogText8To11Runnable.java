/*
 * Last dialogue step of AircraftMiningScript's sequence. It clears the dialogs once, then shows
 * AIRCRAFT_TEXT_8 through AIRCRAFT_TEXT_11 in order, all in the "angry" style.
 */
package app.intro;

import app.core.EventBus;
import app.util.ViewportHelper;

class AircraftDialogText8To11Runnable implements Runnable {
    final AircraftMiningScript owner;

    AircraftDialogText8To11Runnable(AircraftMiningScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().ui.dialogs.clear();
        // The four durations are 1.5, 1.5, 2.0 and 2.0, which add up to 7. This matches the 7 s
        // delay before HideScene in the sequence.
        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_8"), 1.5f, null, true, ViewportHelper.scaleHeight(50.0f), "angry");


        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_9"), 1.5f, null, true, ViewportHelper.scaleHeight(50.0f), "angry");

        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_10"), 2.0f, null, true, ViewportHelper.scaleHeight(50.0f), "angry");

        owner.game.getPlayScreen().ui.dialogs
                .show(EventBus.translate("$AIRCRAFT_TEXT_11"), 2.0f, null, true, ViewportHelper.scaleHeight(50.0f), "angry");
    }
}
