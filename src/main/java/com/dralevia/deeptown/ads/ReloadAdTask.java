/*
 * Posted by isAdReady when neither ad is loaded; starts a fresh rewarded ad load, then calls
 * reloadAd.
 */
package com.dralevia.deeptown.ads;

class ReloadAdTask implements Runnable {
    final RewardedAdManager manager;

    ReloadAdTask(RewardedAdManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadAd();
        manager.reloadAd();

    }
}
