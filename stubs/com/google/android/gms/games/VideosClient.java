// Stand-in for Google Play Games' videos client (com.google.android.gms.games). There is no video
// capture overlay here, so asking for its intent fails.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class VideosClient {
    private final GoogleSignInAccount account;

    VideosClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getCaptureOverlayIntent() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        return Tasks.forException(new UnsupportedOperationException("No video capture overlay"));
    }
}
