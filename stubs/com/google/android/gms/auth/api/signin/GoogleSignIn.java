// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn), which no
// registry here serves as a usable jar. Nobody is signed in: there is no account on this machine,
// so every sign-in fails. Only a test's own call to setLastSignedInAccount signs someone in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The sign-in screen's answer: the signed-in account, or a failure while nobody is signed in.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return signedInAccountTask();
    }

    /**
     * For tests only; the game never calls it. Null signs the account out again.
     */
    public static void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }

    static Task<GoogleSignInAccount> signedInAccountTask() {
        if (lastSignedInAccount == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        return Tasks.forResult(lastSignedInAccount);
    }
}
