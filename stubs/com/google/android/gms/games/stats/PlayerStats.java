// Stand-in for Google Play Games' PlayerStats (com.google.android.gms.games.stats): the getters the
// game reads. The stand-in stats client answers a signed-in player with every value unset.
package com.google.android.gms.games.stats;

public interface PlayerStats {
    /** The value of a stat that cannot be predicted. */
    float UNSET_VALUE = -1.0f;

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
