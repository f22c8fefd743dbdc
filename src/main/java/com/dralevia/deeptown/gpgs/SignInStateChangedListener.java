/*
 * Completion listener for a Play Games task. It fires SIGN_IN_STATE_CHANGED when the task
 * finishes, whether the task succeeded or failed.
 */
package com.dralevia.deeptown.gpgs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.EventBus;

class SignInStateChangedListener implements OnCompleteListener<Void> {
    final GpgsManager manager;

    SignInStateChangedListener(GpgsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        EventBus.fire("SIGN_IN_STATE_CHANGED");
    }
}
