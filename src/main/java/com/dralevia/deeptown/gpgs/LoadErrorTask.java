/*
 * Runnable that fires SAVED_GAMES_LOAD_ERROR on the EventBus, but only when EventBus has a current
 * game.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class LoadErrorTask implements Runnable {
    final SavedGamesLoader loader;

    LoadErrorTask(SavedGamesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (EventBus.getGame() != null)
            EventBus.fire("SAVED_GAMES_LOAD_ERROR");
    }
}
