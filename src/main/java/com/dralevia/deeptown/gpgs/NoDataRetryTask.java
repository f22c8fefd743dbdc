/*
 * Runnable that fires SAVED_GAMES_NO_DATA on the EventBus unconditionally, with no game check.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class NoDataRetryTask implements Runnable {
    final SavedGamesLoader loader;

    NoDataRetryTask(SavedGamesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        EventBus.fire("SAVED_GAMES_NO_DATA");
    }
}
