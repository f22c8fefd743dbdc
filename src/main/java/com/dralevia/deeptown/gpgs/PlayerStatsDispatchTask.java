/*
 * Dispatches PLAYER_STATS_RECEIVED with the predicted stats of the PlayerStatsLoader that the
 * given LootArrivalTask refers to.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class PlayerStatsDispatchTask implements Runnable {
    final LootArrivalTask task;

    PlayerStatsDispatchTask(LootArrivalTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EventBus.dispatch("PLAYER_STATS_RECEIVED", task.loader.predictedStats);
    }
}
