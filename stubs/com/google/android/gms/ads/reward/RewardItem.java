// Stand-in for Google Mobile Ads' legacy reward (com.google.android.gms.ads.reward).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
