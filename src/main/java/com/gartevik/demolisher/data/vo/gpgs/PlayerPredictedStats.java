/*
 * Public-field holder for predicted player statistics such as session length, churn and spend
 * probabilities. It has a validity check and a one-line text dump of every field.
 */
package com.gartevik.demolisher.data.vo.gpgs;

public class PlayerPredictedStats {

    public float averageSessionLength;
    public float churnProbability;
    public int daysSinceLastPlayed;
    public float highSpenderProbability;
    public int numberOfPurchases;
    public int numberOfSessions;
    public float sessionPercentile;
    public float spendPercentile;
    public float spendProbability;
    public float totalSpendNext28Days;

    /**
     * Invalid only when every field is negative, e.g. all set to -1; one non-negative field,
     * including the 0 defaults of a new instance, makes it valid.
     */
    public boolean isInvalid () {
        return averageSessionLength < 0 && churnProbability < 0 && daysSinceLastPlayed < 0
                && highSpenderProbability < 0 && numberOfPurchases < 0 && numberOfSessions < 0
                && sessionPercentile < 0 && spendPercentile < 0 && spendProbability < 0
                && totalSpendNext28Days < 0;
    }

    @Override
    public String toString() {
        return "Stats: averageSessionLength: " + averageSessionLength + " churnProbability: " + churnProbability + " daysSinceLastPlayed: " + daysSinceLastPlayed
                + " highSpenderProbability: " + highSpenderProbability + " numberOfPurchases: " + numberOfPurchases + " numberOfSessions: " + numberOfSessions
                + " sessionPercentile: " + sessionPercentile + " spendPercentile: " + spendPercentile + " spendProbability: " + spendProbability
                + " totalSpendNext28Days: " + totalSpendNext28Days;
    }
}
