/*
 * Mirrors the outcome of each RewardedAd load into the manager's rewardedAdLoaded flag, which
 * isAdReady reads.
 */
package com.dralevia.deeptown.ads;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedLoadCallback extends RewardedAdLoadCallback {

    final RewardedAdManager manager;

    RewardedLoadCallback(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdFailedToLoad(int i) {
        manager.rewardedAdLoaded = false;

    }

    @Override
    public void onRewardedAdLoaded() {
        manager.rewardedAdLoaded = true;

    }
}
