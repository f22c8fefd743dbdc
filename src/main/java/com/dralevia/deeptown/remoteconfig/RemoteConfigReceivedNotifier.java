/*
 * Fires REMOTE_CONFIG_RECEIVED on the event bus when run, letting other listeners react on
 * whichever thread runs it.
 */
package com.dralevia.deeptown.remoteconfig;

import app.core.EventBus;

class RemoteConfigReceivedNotifier implements Runnable {

    private final FetchCompleteListener target;

    RemoteConfigReceivedNotifier(FetchCompleteListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        EventBus.fire("REMOTE_CONFIG_RECEIVED");
    }
}
