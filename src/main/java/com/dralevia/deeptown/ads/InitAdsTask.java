/*
 * Builds the ad provider on the UI thread, then pushes the player's current personalized-ads
 * choice to it.
 */
package com.dralevia.deeptown.ads;

class InitAdsTask implements Runnable{
    final AdsController owner;
    InitAdsTask(AdsController adsController) {

        this.owner = adsController;
    }

    @Override
    public void run() {
        owner.startAds();
        owner.adProvider.updateConsent();

    }
}
