// Stand-in for Google Mobile Ads' legacy rewarded video ad (com.google.android.gms.ads.reward).
// It never loads, so it is never shown and never rewards.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
