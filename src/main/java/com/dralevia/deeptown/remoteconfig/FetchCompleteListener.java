package com.dralevia.deeptown.remoteconfig;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends a fetch: fetched values are activated and applied, then REMOTE_CONFIG_RECEIVED goes out on
 * the game thread. A failed fetch leaves the values as they are and still announces them.
 */
class FetchCompleteListener implements OnCompleteListener<Void> {

    private final RemoteConfigManager config;

    FetchCompleteListener(RemoteConfigManager config) {
        this.config = config;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            config.remoteConfig.activateFetched();
        }
        // readConfig queues the apply on the game thread first, so listeners of the event read
        // the applied values.
        config.readConfig();
        Gdx.app.postRunnable(new RemoteConfigReceivedNotifier(this));
    }
}
