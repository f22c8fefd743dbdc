/*
 * Contract the game uses to query Play Games sign-in state and player identity, and to forward the
 * Android activity's lifecycle callbacks and results.
 */
package com.dralevia.deeptown.plugin;

import android.content.Intent;

public interface GpgsPlugin {
    boolean isSignedIn();
    String getDisplayName();
    String getPlayerId();
    String getAccountName();

    void setSignedIn(boolean signedIn);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
    void onStart();
    void onStop();
    void onDestroy();
}
