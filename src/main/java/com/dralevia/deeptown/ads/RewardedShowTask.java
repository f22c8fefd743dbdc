/*
 * Chooses on the UI thread what to show: the newer ad first, the legacy one second, and otherwise
 * a failure event, a reset of both load flags and a reload.
 */
package com.dralevia.deeptown.ads;

import com.badlogic.gdx.Gdx;

class RewardedShowTask implements Runnable{

    final RewardedAdManager manager;

    RewardedShowTask(RewardedAdManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardedAd.isLoaded()) {
            manager.showPrimaryAd();
        } else if (manager.legacyVideoAd.isLoaded()) {
            manager.showFallbackAd();
        } else {
            Gdx.app.postRunnable(new ShowFailEventTask(this));
            manager.legacyVideoLoaded = false;
            manager.rewardedAdLoaded = false;
            manager.reloadAd();
            manager.loadAd();
        }
    }
}
