// Stand-in for Google Sign-In's options (com.google.android.gms.auth.api.signin): only the
// default for Play Games sign-in, which the stand-in client does not read.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
