/*
 * Wraps the Facebook Audience Network SDK for one rewarded video and one interstitial, and reports
 * their lifecycle to the shared AdApi.mCallback. InitVideo and InitAd create and load each ad.
 * ShowVideo and ShowAd display an ad only once it is loaded, and CanPlay tells callers whether
 * that is possible. Reloads after a close, a dismissal, a retryable error or an invalidated
 * interstitial are posted as messages to a main-looper Handler, which routes them to RequestVideo
 * or RequestAd. Both listeners, the handler and the ad objects all live on the one shared
 * instance.
 */
package com.zenbevio.purchasing.googleplay.ad.adfacebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zenbevio.purchasing.googleplay.ad.AdApi;
import com.zenbevio.purchasing.googleplay.ad.Logger;

public class FacebookMgr
{
    /**
     * Holds the only instance, created lazily by getInstance.
     */
    private static FacebookMgr _instance = null;
    
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;
	private String fbVideoId = "YOUR_FB_REWARDED_VIDEO_PLACEMENT_ID";
    /**
     * Activity passed to the SDK each time an ad is built; it is fixed by the first getInstance
     * call.
     */
    private Activity mActivity = null;
    private String id = "";
    
    /**
     * Type codes accepted by CanPlay.
     */
    public final static int SHOW_VIDEO = 1;
	public final static int SHOW_AD = 2;
	
	/**
	 * Handler message codes: MSG_LOAD_VIDEO runs RequestVideo and MSG_LOAD_AD runs RequestAd, both
	 * through GetHandler.
	 */
	private final static int MSG_LOAD_VIDEO = 4;
	private final static int MSG_LOAD_AD = 5;
	
    private FacebookMgr(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * Returns the shared manager; the activity argument only matters on the first call, and later
     * arguments are ignored.
     */
    public static FacebookMgr getInstance(Activity activity)
    {
        if (_instance == null)
            _instance = new FacebookMgr(activity);
        return _instance;
    }


    /**
     * Reused by every rewarded video that InitVideo and RequestVideo build, so each reload reports
     * through the same callbacks.
     */
    RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Logger.d("onError:" + adError.getErrorMessage());
            // Throttling, network, no-fill, server and internal errors retry after 60000 ms (60 s)
            // and report the video closed so the caller stops waiting; any other error also reports
            // the video closed and leaves it unloaded until InitVideo runs again.
            if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                    || adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 60000L);
				if (AdApi.mCallback != null) {
					AdApi.mCallback.onRewardedVideoAdClosed();
				}
            } else {
				if (AdApi.mCallback != null) {
					AdApi.mCallback.onRewardedVideoAdClosed();
				}
			}
            if (AdApi.mCallback != null) {

            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            Logger.d("onAdLoaded:" + ad.getPlacementId());
            // Tells the caller that ShowVideo will now succeed.
            if (null != AdApi.mCallback) {
				AdApi.mCallback.onRewardedVideoAdLoaded();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Logger.d("onAdClicked:" + ad.getPlacementId());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Logger.d("onFbRewardDisplayed:" + ad.getPlacementId());
            // The impression is reported as both opened and started, the same pair the
            // interstitial sends when it is displayed.
            if (null != AdApi.mCallback) {
				AdApi.mCallback.onRewardedVideoAdOpened();
				AdApi.mCallback.onRewardedVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Rewarded Video View Complete - the video has been played to the end.
        	Logger.i("发奖");
            if (null != AdApi.mCallback) {
				 // The reward item is read from the AdApi singleton when the video completes, so
				 // it is whatever item was set before the show.
				 AdApi.mCallback.onRewarded(AdApi.getInstance().item);
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            // The Rewarded Video ad was closed
        	GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
            if (null != AdApi.mCallback) {
				 AdApi.mCallback.onRewardedVideoAdClosed();
            }
        }
    };

	/**
	 * Placement used by InitAd to build the interstitial.
	 */
	String placementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

	InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
            Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
            // Interstitial events go through the rewarded-video callback methods, so the caller
            // sees the same flow for either ad type.
            if (null != AdApi.mCallback) {
                AdApi.mCallback.onRewardedVideoAdOpened();
                AdApi.mCallback.onRewardedVideoStarted();
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
            Logger.d("onInterstitialDismissed:" + ad.getPlacementId());
            // Reloads 30000 ms (30 s) after dismissal, reusing the same InterstitialAd object.
            GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 30000L);
            if (null != AdApi.mCallback) {
                Logger.i("发奖");
                 // Dismissing the interstitial reports a reward with the AdApi item, just as the
                 // video does on completion.
                 AdApi.mCallback.onRewarded(AdApi.getInstance().item);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Logger.d("onError:" + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
            // Only these retryable errors schedule a reload after 60000 ms. Other errors leave the
            // interstitial unloaded and, unlike the video listener, send no callback.
            if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                    || adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                GetHandler().sendEmptyMessageDelayed(MSG_LOAD_AD, 60000L);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            Logger.d("onAdLoaded:" + ad.getPlacementId());
            if (null != AdApi.mCallback) {
				AdApi.mCallback.onRewardedVideoAdLoaded();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            Logger.d("onAdClicked:" + ad.getPlacementId());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
            Logger.d("onLoggingImpression:" + ad.getPlacementId());
        }
    };
	
	/**
	 * Must run before ShowVideo or CanPlay(SHOW_VIDEO) can find a loaded ad; each call builds a
	 * new ad without destroying an earlier one.
	 */
	public void InitVideo()
    {
        Logger.d("FB init");
        rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }
    
    /**
     * Must run before RequestAd can do anything, since RequestAd only reloads an existing
     * interstitial.
     */
    public void InitAd()
    {
		Logger.d("Facebook AD开始初始化:"+placementId);
		interstitialAd = new InterstitialAd(this.mActivity, placementId);
		interstitialAd.setAdListener(interstitialAdListener);
		interstitialAd.loadAd();
	}
	
	public void ShowAd(){
		Logger.i("播放FB插屏广告");
		// A call made before loading finishes is dropped without any callback; check
		// CanPlay(SHOW_AD) first.
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
	}
    
    public void ShowVideo()
    {
        Logger.i("播放FB广告");
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded())
        {
            // Exceptions from show are logged and swallowed, so a failed show sends no callback.
            try
            {
                rewardedVideoAd.show();
            }
            catch (Exception e)
            {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Runs on the main thread from the handler; the previous ad is destroyed before a fresh one is
     * built and loaded with the shared listener.
     */
    private void RequestVideo(){
        if(rewardedVideoAd != null){
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }

    private void RequestAd(){
        if(interstitialAd != null){
            // Null until InitAd has run, and in that case the message does nothing.
            interstitialAd.loadAd();
        }
    }
	private Handler mHandler = null;
	private Handler GetHandler()
	{
		if (mHandler == null)
		{
			// Bound to the main looper, so reloads queued from SDK callbacks always build and load
			// ads on the UI thread.
			mHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void dispatchMessage(Message msg) {
					switch (msg.what) {
					case MSG_LOAD_VIDEO:
						RequestVideo();
						break;
					case MSG_LOAD_AD:
						RequestAd();
						break;
					}
					// The custom handling runs first, and the default dispatch then still runs.
					super.dispatchMessage(msg);
				}
			};
		}
		return mHandler;
	}
    
    /**
     * Handles SHOW_VIDEO (1) and SHOW_AD (2); any other value returns false.
     */
    public boolean CanPlay(int type)
    {
        boolean canplay = false;
        switch (type) {
            case SHOW_VIDEO:
            {
                canplay = rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
            }break;
            case SHOW_AD:
            {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    canplay = true;
					// A loaded but invalidated interstitial counts as unplayable and queues an
					// immediate reload, so a later call can return true once onAdLoaded fires.
					if(interstitialAd.isAdInvalidated())
					{
						canplay = false;
						GetHandler().sendEmptyMessage(MSG_LOAD_AD);
					}
                }
            }
            default:
            {

            }break;
        }
        return canplay;
    }


    /**
     * Everything from the first "&" on is dropped, so "com.example.app&ref=x" is looked up as
     * "com.example.app". Any exception, including a missing package or a null name, returns false.
     */
    public boolean isInstall(Context context, String pname) {
        try {
            if (pname.contains("&")) {
                pname = pname.substring(0,pname.indexOf("&"));
            }
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pname, PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

}
