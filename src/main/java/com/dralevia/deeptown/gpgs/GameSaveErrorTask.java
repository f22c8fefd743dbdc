/*
 * Runnable that reports a saved-games error by firing SAVED_GAMES_ERROR on the EventBus, but only
 * when EventBus has a current game.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class GameSaveErrorTask implements Runnable {
    final SaveErrorHandler handler;

    GameSaveErrorTask(SaveErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (EventBus.getGame() != null) {
            EventBus.fire("SAVED_GAMES_ERROR");
        }
    }
}
