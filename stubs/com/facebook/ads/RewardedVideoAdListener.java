// Stand-in for Facebook Audience Network's RewardedVideoAdListener (com.facebook.ads).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
