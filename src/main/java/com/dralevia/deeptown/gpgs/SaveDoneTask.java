/*
 * Runnable that fires SAVED_GAMES_SAVE_DONE on the EventBus unconditionally, with no game check.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class SaveDoneTask implements Runnable {
    final SaveResultHandler handler;

    SaveDoneTask(SaveResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        EventBus.fire("SAVED_GAMES_SAVE_DONE");
    }
}
