// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin). Silent sign-in
// answers with the account GoogleSignIn holds (none, unless a test set one); signing out clears it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.signedInAccountTask();
    }

    /**
     * The intent of the interactive sign-in screen. No such screen exists here; the result that
     * comes back is read with GoogleSignIn.getSignedInAccountFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent();
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
