/*
 * Handles the server reply to a saved-game load request. The reply's timestamp feeds a load limit
 * kept in the DemolisherSavedData preferences. The callback then fires SAVED_GAMES_LOAD or tells
 * the player how many hours to wait. onStart and onError both show the connectivity alert.
 */
package app.ui.dialog;

import app.core.EventBus;

class SavedLoadCallback implements app.guild.api.RequestCallback {
    final SavedGamesDialog owner;

    SavedLoadCallback(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object o1) {
        EventBus.getGame().uiLayer.alert.show(EventBus.translate("$CONNECTIVITY_ERROR"), EventBus.translate("$CD_ATTENTION") );
    }

    @Override
    public void onError(Object o1) {
        EventBus.getGame().uiLayer.alert.show(EventBus.translate("$CONNECTIVITY_ERROR"), EventBus.translate("$CD_ATTENTION") );
    }

    @Override
    public void onSuccess(Object o1) {
        // The payload must print as a decimal long, or parseLong throws NumberFormatException.
        long serverTimestamp = Long.parseLong(String.valueOf(o1));
        com.badlogic.gdx.Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("DemolisherSavedData");

        int loadCount = prefs.getInteger("count", 0);
        long previousTimestamp = prefs.getLong("savedLoadLastTime", 0);

        if(owner.isDayElapsed(serverTimestamp, previousTimestamp, loadCount)) {

            // The count runs 0, 1, 2 and then back to 0, and the time is stored only when the
            // count was 0, so the window is anchored at the first load of each cycle.
            if(loadCount == 0) {
                prefs.putLong("savedLoadLastTime", serverTimestamp);
            }

            if(loadCount > 1) {
                prefs.putInteger("count", 0);
            } else {
                prefs.putInteger("count", loadCount + 1);
            }

            prefs.flush();

            EventBus.fire("SAVED_GAMES_LOAD");

        } else {

            // hours left until the 24 hour window since the first load is over
            long leftToLoadInHours = 24L - (serverTimestamp - previousTimestamp) / 1000 / 60 / 60;

            // Example: 5.5 hours after the stored time, the integer divisions give 5, so 19 hours
            // are shown.
            EventBus.getGame().uiLayer.alert.show(EventBus.translateFormat("$CD_LOADING_LIMIT_TEXT", new Object[]{Long.valueOf(leftToLoadInHours)}), EventBus.translate("$CD_ATTENTION") );
        }

    }




}
