// Stand-in for Google Play Games' PlayerStats (com.google.android.gms.games.stats): the getters the
// game reads. The stand-in stats client never answers with one.
package com.google.android.gms.games.stats;

public interface PlayerStats {
    float getAverageSessionLength();

    float getChurnProbability();

    int getDaysSinceLastPlayed();

    float getHighSpenderProbability();

    int getNumberOfPurchases();

    int getNumberOfSessions();

    float getSessionPercentile();

    float getSpendPercentile();

    float getSpendProbability();

    float getTotalSpendNext28Days();
}
