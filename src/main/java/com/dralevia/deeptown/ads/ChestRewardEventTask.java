/*
 * Dispatches the chest reward event on the game thread, carrying the payload stored by the last
 * showAd call.
 */
package com.dralevia.deeptown.ads;

import app.core.EventBus;

class ChestRewardEventTask implements Runnable{
    final RewardedAdCallbackHandler callback;

    ChestRewardEventTask(RewardedAdCallbackHandler callback) {

        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.dispatch("REWARD_WATCH_VIDEO_CHEST", callback.manager.payload);
    }
}
