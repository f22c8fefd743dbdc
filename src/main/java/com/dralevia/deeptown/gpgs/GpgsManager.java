package com.dralevia.deeptown.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.dralevia.deeptown.plugin.GpgsPlugin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

/**
 * Signs the player in and out of Play Games on SIGN_IN, SIGN_IN_THEN_INVITE and SIGN_OUT, and
 * tells the game of each change with SIGN_IN_STATE_CHANGED. The host activity forwards its
 * results and lifecycle through GpgsPlugin.
 */
public class GpgsManager extends GpgsBase implements GpgsPlugin, EventListener, EventDispatcher {
    /**
     * Request code of the sign-in screen; onActivityResult receives its answer under it.
     */
    public static final int RC_SIGN_IN = 9001;

    private final GoogleSignInClient signInClient;
    private boolean signedIn;

    public GpgsManager(Activity activity) {
        super(activity);
        signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        EventBus.addListener(this);
    }

    /**
     * Tries a silent sign-in first; SilentSignInListener opens the sign-in screen if it fails.
     */
    public void signIn() {
        signInClient.silentSignIn().addOnCompleteListener(activity, new SilentSignInListener(this));
    }

    final void startSignInIntent() {
        activity.startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        signedIn = false;
        signInClient.signOut().addOnCompleteListener(activity, new SignInStateChangedListener(this));
    }

    public EventDispatcher getEventBus() {
        return this;
    }

    public EventDispatcher getEventRelay() {
        return this;
    }

    /**
     * Runs on the game thread, where the sign-in tasks are posted.
     */
    @Override
    public void dispatch(String event, Object data) {
        EventBus.dispatch(event, data);
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Signing in is announced to the game on its thread; signing out is announced by signOut.
     */
    @Override
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        if (signedIn) {
            Gdx.app.postRunnable(new PostSignInEventTask(this, "SIGN_IN_STATE_CHANGED", null));
        }
    }

    @Override
    public String getDisplayName() {
        GoogleSignInAccount account = getSignedInAccount();
        return account == null ? null : account.getDisplayName();
    }

    @Override
    public String getPlayerId() {
        GoogleSignInAccount account = getSignedInAccount();
        return account == null ? null : account.getId();
    }

    @Override
    public String getAccountName() {
        GoogleSignInAccount account = getSignedInAccount();
        return account == null ? null : account.getEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RC_SIGN_IN) return;
        if (GoogleSignIn.getSignedInAccountFromIntent(intent).isSuccessful()) {
            activity.runOnUiThread(new SetSignedInRetryTask(this));
        } else {
            // The state is announced unchanged, so a screen waiting for the sign-in stops waiting.
            Gdx.app.postRunnable(new PostSignInRelayTask(this, "SIGN_IN_STATE_CHANGED", null));
        }
    }

    /**
     * An account signed in from an earlier start is taken up without asking.
     */
    @Override
    public void onStart() {
        if (!signedIn && hasSignedInAccount()) {
            activity.runOnUiThread(new SetSignedInFallbackTask(this));
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String[] getEvents() {
        return new String[] {"SIGN_IN", "SIGN_IN_THEN_INVITE", "SIGN_OUT"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("SIGN_IN") || eventName.equals("SIGN_IN_THEN_INVITE")) {
            signIn();
        }
        if (eventName.equals("SIGN_OUT")) {
            signOut();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
