package com.zenbevio.purchasing.googleplay.ad;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zenbevio.purchasing.googleplay.ad.adfacebook.FacebookMgr;
import com.zenbevio.purchasing.googleplay.ad.adunity.UnityMgr;

/**
 * Singleton in front of the Facebook and Unity ad wrappers. They report every load, show and
 * reward to mCallback, and show on mActivity.
 */
public class AdApi {
    /**
     * The error code handed to mCallback when no ad can play.
     */
    private static final int NO_AD_ERROR_CODE = 0;

    private static AdApi instance;

    public static RewardedVideoAdListener mCallback;
    public static Activity mActivity;

    /**
     * The reward the wrappers hand to mCallback when a video or interstitial has been watched.
     */
    public final RewardItem item = new VideoReward();

    private AdApi() {
    }

    public static AdApi getInstance() {
        if (instance == null) {
            instance = new AdApi();
        }
        return instance;
    }

    /**
     * The callback is set before the wrappers start loading, so their first answers reach it.
     */
    public void initAd(Activity activity, RewardedVideoAdListener callback) {
        mActivity = activity;
        mCallback = callback;
        FacebookMgr.getInstance(activity).InitVideo();
        FacebookMgr.getInstance(activity).InitAd();
        UnityMgr.getInstance(activity).InitVideo();
    }

    /**
     * Shows the first ad that can play: a Facebook video, a Unity video, then a Facebook
     * interstitial. With none loaded, nothing is shown and the callback hears the failure.
     */
    public void checkCanPlay(Activity activity) {
        FacebookMgr facebook = FacebookMgr.getInstance(activity);
        UnityMgr unity = UnityMgr.getInstance(activity);
        if (facebook.CanPlay(FacebookMgr.SHOW_VIDEO)) {
            facebook.ShowVideo();
        } else if (unity.CanPlay()) {
            unity.ShowVideo();
        } else if (facebook.CanPlay(FacebookMgr.SHOW_AD)) {
            facebook.ShowAd();
        } else if (mCallback != null) {
            Logger.i("no ad can play");
            mCallback.onRewardedVideoAdFailedToLoad(NO_AD_ERROR_CODE);
        }
    }

    /**
     * One watched video is worth one reward.
     */
    static class VideoReward implements RewardItem {
        @Override
        public String getType() {
            return "video";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }
}
