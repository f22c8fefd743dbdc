// Stand-in for Google Play Games' player stats client (com.google.android.gms.games). No service
// computes stats here, so loading them fails.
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
        return Tasks.forException(new UnsupportedOperationException("No player stats"));
    }
}
