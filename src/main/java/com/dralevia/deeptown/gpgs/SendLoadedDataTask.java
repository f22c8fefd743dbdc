/*
 * Runnable that logs a debug line and dispatches SAVED_GAMES_DATA_LOADED on the EventBus, with the
 * loaded save string as payload.
 */
package com.dralevia.deeptown.gpgs;

import android.util.Log;

import app.core.EventBus;

class SendLoadedDataTask implements Runnable {
    final SavedGamesLoader loader;
    final String data;

    SendLoadedDataTask(SavedGamesLoader loader, String data) {
        this.loader = loader;
        this.data = data;
    }

    @Override
    public void run() {
        Log.d("AndroidGPGSBase", "Send loaded data");
        EventBus.dispatch("SAVED_GAMES_DATA_LOADED", data);
    }
}
