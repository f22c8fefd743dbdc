package com.dralevia.deeptown.gpgs;

import com.badlogic.gdx.Gdx;
import com.gartevik.demolisher.data.vo.gpgs.PlayerPredictedStats;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends the player stats load: copies the stats into the loader's predictedStats and, if the game
 * has already started, sends them at once.
 */
class LootArrivalTask implements OnCompleteListener<AnnotatedData<PlayerStats>> {
    final PlayerStatsLoader loader;

    LootArrivalTask(PlayerStatsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onComplete(Task<AnnotatedData<PlayerStats>> task) {
        // A failed load leaves predictedStats null, so nothing is ever sent.
        if (!task.isSuccessful()) return;
        PlayerStats stats = task.getResult().get();
        if (stats == null) return;

        PlayerPredictedStats predicted = new PlayerPredictedStats();
        predicted.averageSessionLength = stats.getAverageSessionLength();
        predicted.churnProbability = stats.getChurnProbability();
        predicted.daysSinceLastPlayed = stats.getDaysSinceLastPlayed();
        predicted.highSpenderProbability = stats.getHighSpenderProbability();
        predicted.numberOfPurchases = stats.getNumberOfPurchases();
        predicted.numberOfSessions = stats.getNumberOfSessions();
        predicted.sessionPercentile = stats.getSessionPercentile();
        predicted.spendPercentile = stats.getSpendPercentile();
        predicted.spendProbability = stats.getSpendProbability();
        predicted.totalSpendNext28Days = stats.getTotalSpendNext28Days();
        loader.predictedStats = predicted;

        // Before the game has started, PlayerStatsLoader sends them on GAME_STARTED instead.
        if (loader.gameStarted) {
            Gdx.app.postRunnable(new PlayerStatsDispatchTask(this));
        }
    }
}
