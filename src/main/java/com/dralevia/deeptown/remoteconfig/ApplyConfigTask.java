package com.dralevia.deeptown.remoteconfig;

/**
 * Runnable that applies the remote config values to RemoteConfigConst when run.
 */
class ApplyConfigTask implements Runnable {

    private final RemoteConfigManager config;

    ApplyConfigTask(RemoteConfigManager config) {
        this.config = config;
    }

    @Override
    public void run() {
        config.applyFetchedValues();
    }
}
