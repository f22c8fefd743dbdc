/*
 * Runnable that calls fetchConfig on its manager, posted to the UI thread.
 */
package com.dralevia.deeptown.remoteconfig;

class RemoteConfigFetchTask implements Runnable {

    private final RemoteConfigManager config;

    RemoteConfigFetchTask(RemoteConfigManager config) {
        this.config = config;
    }

    @Override
    public void run() {
        config.fetchConfig();
    }
}
