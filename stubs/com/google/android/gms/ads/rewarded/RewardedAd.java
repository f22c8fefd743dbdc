// Stand-in for Google Mobile Ads' rewarded ad (com.google.android.gms.ads.rewarded). It never
// loads.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never fills: the callback is not called. */
    public void loadAd(com.google.android.gms.ads.AdRequest adRequest, RewardedAdLoadCallback callback) {
    }
}
