package com.dralevia.deeptown.gpgs;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    final GpgsManager manager;

    SilentSignInListener(GpgsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        // An account that is still signed in is used as it is; otherwise the player is asked to
        // sign in.
        if (task.isSuccessful()) {
            manager.activity.runOnUiThread(new SetSignedInTask(manager));
        } else {
            manager.startSignInIntent();
        }
    }
}
