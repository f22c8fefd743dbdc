/*
 * Dispatches REWARDED_VIDEO_SHOW_FAIL with the stored payload when the newer ad fails to show and
 * no legacy ad is loaded.
 */
package com.dralevia.deeptown.ads;

import app.core.EventBus;

class RewardedShowFailEventTask implements Runnable {
    final RewardedAdCallbackHandler callback;

    RewardedShowFailEventTask(RewardedAdCallbackHandler callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.dispatch("REWARDED_VIDEO_SHOW_FAIL", callback.manager.payload);
    }
}
