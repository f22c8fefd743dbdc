/*
 * Shared base for the Play Games helpers: it keeps the host activity and its application context,
 * and reports which Google account, if any, last signed in.
 */
package com.dralevia.deeptown.gpgs;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GpgsBase {
    protected Activity activity;
    protected Context context;

    public GpgsBase (Activity activity) {
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
    }

    /**
     * Returns null when no account has signed in, so callers should check hasSignedInAccount
     * before passing the result to the Games client factories.
     */
    public GoogleSignInAccount getSignedInAccount () {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public boolean hasSignedInAccount () {
        return GoogleSignIn.getLastSignedInAccount(activity.getApplicationContext()) != null;
    }
}
