/*
 * Reacts to show-time callbacks of the newer RewardedAd. It clears the manager's loaded flag after
 * a close or a reward, loads a replacement on close, falls back to the legacy video when showing
 * fails, and posts reward and failure events to the game thread.
 */
package com.dralevia.deeptown.ads;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

class RewardedAdCallbackHandler extends RewardedAdCallback {

    final RewardedAdManager manager;

    RewardedAdCallbackHandler(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        manager.rewardedAdLoaded = false;
        manager.loadAd();
    }

    @Override
    public void onRewardedAdFailedToShow(int i) {
        super.onRewardedAdFailedToShow(i);

        // Only the legacy ad is checked here; if it is not ready either, both flags are cleared
        // and new loads start alongside the failure event.
        if (manager.legacyVideoAd.isLoaded()) {
            manager.showFallbackAd();
        } else {
            Gdx.app.postRunnable(new RewardedShowFailEventTask(this));
            manager.rewardedAdLoaded = false;
            manager.legacyVideoLoaded = false;
            manager.loadAd();
            manager.reloadAd();
        }
    }

    @Override
    public void onRewardedAdOpened() {
        Log.i("exampledev", "onRewardedAdOpened");
        super.onRewardedAdOpened();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.i("exampledev","RewardItem:" +rewardItem.getType() + "," + rewardItem.getAmount());
        super.onUserEarnedReward(rewardItem);

        Gdx.app.postRunnable(new ChestRewardEventTask(this));

        manager.rewardedAdLoaded = false;

    }
}
