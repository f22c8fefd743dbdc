/*
 * Runnable that dispatches PLAYER_STATS_RECEIVED on the EventBus, carrying the loader's current
 * predictedStats.
 */
package com.dralevia.deeptown.gpgs;

import app.core.EventBus;

class PlayerStatsReadyTask implements Runnable {
    final PlayerStatsLoader loader;

    PlayerStatsReadyTask(PlayerStatsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        EventBus.dispatch("PLAYER_STATS_RECEIVED", loader.predictedStats);
    }
}
