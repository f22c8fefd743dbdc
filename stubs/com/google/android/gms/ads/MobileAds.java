// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which no registry here
// serves as a usable jar. There is no ad network here: initializing does nothing, and the rewarded
// video ad it hands out never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
