// Stand-in for Google Play Games' players client (com.google.android.gms.games). The current
// player is the signed-in account; while nobody is signed in the request fails.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        return Tasks.forResult(new Player(account.getDisplayName()));
    }
}
