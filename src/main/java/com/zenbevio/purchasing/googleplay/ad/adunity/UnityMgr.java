/*
 * Sets up Unity Ads and plays its video ads, forwarding SDK events to AdApi.mCallback. InitAd or
 * InitVideo starts the SDK once, with a listener that reports readiness, start, reward and close.
 * ShowVideo then plays whichever of the "rewardedVideo" or "video" placements is ready, and
 * CanPlay reports SDK readiness. The single instance and its isInitUnity flag are shared by both
 * init paths.
 */
package com.zenbevio.purchasing.googleplay.ad.adunity;

import android.app.Activity;

import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.Logger;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityMgr
{
    private static UnityMgr Manager = null;
    /**
     * Shared by InitAd and InitVideo, so whichever runs first initializes the SDK and the other
     * then does nothing.
     */
    private boolean isInitUnity = false;
    private Activity mActivity = null;
    private int curType;
    public final static int VIDEO = 1;
    public final static int AD = 2;

    private UnityMgr(Activity activity)
    {
        mActivity = activity;

    }

    /**
     * The activity used for initialization comes from the first call; later arguments are ignored.
     */
    public static UnityMgr getInstance(Activity activity)
    {
        if (Manager == null)
        {
            Manager = new UnityMgr(activity);
        }
        return Manager;
    }
    public void InitAd()
    {
        if(!isInitUnity)
        {
            isInitUnity = true;
            initUnityAd2(AD);
        }
    }
    public void InitVideo()
    {
        if(!isInitUnity)
        {
            isInitUnity = true;
            initUnityAd2(VIDEO);
        }
    }
    private void initUnityAd2( int type)
    {
        initUnityAd(type);
    }

    private void initUnityAd(final int type)
    {
        Logger.d("Unity init");
        // The listener is registered only here and receives events for every placement.
        UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                Logger.i("Unity onUnityAdsStart="+ placementId);
                if (AdApi.mCallback != null)
                {
                    AdApi.mCallback.onRewardedVideoAdOpened();
                    AdApi.mCallback.onRewardedVideoStarted();
                }
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                Logger.i("Unity onUnityAdsReady="+placementId);
                if (AdApi.mCallback != null)
                {
                    // Fires once for each placement that becomes ready, so the caller may see
                    // several loaded callbacks.
                    AdApi.mCallback.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Logger.i("Unity onUnityAdsFinish="+finishState);
                switch (finishState)
                {
                    // A completed view reports the reward before the close, so the caller can
                    // grant the item before resuming.
                    case COMPLETED:
                        if (AdApi.mCallback != null)
                        {
                            AdApi.mCallback.onRewarded(AdApi.getInstance().item);
                            AdApi.mCallback.onRewardedVideoAdClosed();
                        }
                        break;
                    // Skipped and errored views report only the close, with no reward.
                    case SKIPPED:
                    {
                        if (AdApi.mCallback != null)
                        {
                            AdApi.mCallback.onRewardedVideoAdClosed();
                        }
                    }
                        break;
                    case ERROR:
                    {
                        if (AdApi.mCallback != null)
                        {
                            AdApi.mCallback.onRewardedVideoAdClosed();
                        }
                    }
                        break;
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Logger.i("Unity onUnityAdsError="+message+"errorCode :"+ error);
                if (AdApi.mCallback != null)
                {
                }
            }
        });
    }
    public void ShowVideo()
    {
        Logger.i("播放unity广告");
        // Prefers the "rewardedVideo" placement, falls back to "video", and does nothing if
        // neither is ready; the ad is shown on AdApi.mActivity, not on the activity stored here.
        if(UnityAds.isReady("rewardedVideo"))
        {
            UnityAds.show(AdApi.mActivity, "rewardedVideo");
        }
        else if(UnityAds.isReady("video"))
        {
            UnityAds.show(AdApi.mActivity, "video");
        }
    }

    /**
     * Uses the SDK's readiness check with no placement name, rather than the two named placements
     * that ShowVideo tries.
     */
    public boolean CanPlay()
    {
        Logger.i("unity广告canplay:"+UnityAds.isReady());
        return  UnityAds.isReady();
    }
}
