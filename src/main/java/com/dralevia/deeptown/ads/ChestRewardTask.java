/*
 * Same reward dispatch as ChestRewardEventTask, but posted from the legacy rewarded video listener
 * in RewardedAdManager.
 */
package com.dralevia.deeptown.ads;

import app.core.EventBus;

class ChestRewardTask implements Runnable {
    final RewardedAdManager manager;

    ChestRewardTask(RewardedAdManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {

        EventBus.dispatch("REWARD_WATCH_VIDEO_CHEST", manager.payload);

    }
}
