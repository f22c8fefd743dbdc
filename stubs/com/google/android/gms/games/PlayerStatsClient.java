// Stand-in for Google Play Games' player stats client (com.google.android.gms.games). No service
// predicts anything here: for a signed-in player the load answers stats with every value unset
// (UNSET_VALUE, as Play Games answers for what it cannot predict); while nobody is signed in it fails.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayerStatsClient {
    private final GoogleSignInAccount account;

    PlayerStatsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<AnnotatedData<PlayerStats>> loadPlayerStats(boolean forceReload) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        return Tasks.forResult(new AnnotatedData<>(new UnsetStats()));
    }

    /** Stats of which nothing is known. */
    private static final class UnsetStats implements PlayerStats {
        @Override
        public float getAverageSessionLength() {
            return UNSET_VALUE;
        }

        @Override
        public float getChurnProbability() {
            return UNSET_VALUE;
        }

        @Override
        public int getDaysSinceLastPlayed() {
            return (int) UNSET_VALUE;
        }

        @Override
        public float getHighSpenderProbability() {
            return UNSET_VALUE;
        }

        @Override
        public int getNumberOfPurchases() {
            return (int) UNSET_VALUE;
        }

        @Override
        public int getNumberOfSessions() {
            return (int) UNSET_VALUE;
        }

        @Override
        public float getSessionPercentile() {
            return UNSET_VALUE;
        }

        @Override
        public float getSpendPercentile() {
            return UNSET_VALUE;
        }

        @Override
        public float getSpendProbability() {
            return UNSET_VALUE;
        }

        @Override
        public float getTotalSpendNext28Days() {
            return UNSET_VALUE;
        }
    }
}
