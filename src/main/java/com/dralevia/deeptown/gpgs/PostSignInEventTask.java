/*
 * Runnable that logs a debug line and then dispatches its stored event name and payload through
 * the GpgsManager's event bus. It can be built earlier and run later, after sign-in.
 */
package com.dralevia.deeptown.gpgs;

import android.util.Log;

class PostSignInEventTask implements Runnable {
    final GpgsManager manager;
    final String event;
    final Object data;

    PostSignInEventTask(GpgsManager manager, String event, Object data) {
        this.manager = manager;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        Log.d("AndroidGPGSClient", "post sign in ");
        manager.getEventBus().dispatch(event, data);
    }
}
