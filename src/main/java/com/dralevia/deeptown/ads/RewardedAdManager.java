/*
 * Manages two rewarded ad objects side by side: the newer RewardedAd, whose load state arrives
 * through RewardedLoadCallback, and the legacy RewardedVideoAd, whose listener is this class. Two
 * flags mirror those load states and isAdReady reports whether either is set. showAd stores the
 * caller's payload before RewardedShowTask picks which ad to use, and outcomes return to the game
 * as event-bus dispatches carrying that payload. updateConsent forwards one yes/no choice to
 * several mediation SDKs.
 */
package com.dralevia.deeptown.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dralevia.deeptown.AndroidLauncher;
import com.tapjoy.Tapjoy;
import com.zenbevio.purchasing.googleplay.ad.AdApi;

import app.core.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedAdManager extends AdBase implements RewardedVideoAdListener {

    private Activity activity;

    RewardedAd rewardedAd; //new version
    /**
     * Set by RewardedLoadCallback on a load; cleared on a failed load, close, reward or failed
     * show.
     */
    boolean rewardedAdLoaded;

    RewardedVideoAd legacyVideoAd; //old version
    /**
     * Set in onRewardedVideoAdLoaded and cleared on close or when a show finds nothing ready.
     */
    boolean legacyVideoLoaded;
    private final String appId;
    private final String adUnitId;

    public RewardedAdManager(AndroidLauncher launcher) {
        super(launcher);
        Log.i("exampledev", "initsdk");
        activity = launcher;
        AdApi.getInstance().initAd(launcher, this);

        legacyVideoLoaded =false;
        rewardedAdLoaded = false;

        appId = "YOUR_ADMOB_APP_ID";
        adUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";

        Chartboost.a(launcher);

        MobileAds.initialize(launcher, appId);

        legacyVideoAd = MobileAds.getRewardedVideoAdInstance(launcher);
        legacyVideoAd.setRewardedVideoAdListener(this);

        loadAd();
        reloadAd();
    }

    @Override
    public void pause() {
        legacyVideoAd.pause(launcher);
    }

    @Override
    public void resume() {
        legacyVideoAd.resume(launcher);
    }

    @Override
    public void updateConsent() {

        // Read from the player on each call, so calling this after PERSONALIZED_ADS_CHANGED
        // applies the new value.
        boolean consent = EventBus.getGame().player.isPersonalizedAdsOn();

        // Tapjoy and the InMobi GDPR object take the choice as the strings 1 or 0; Chartboost and
        // AppLovin take an enum or a boolean.
        String consentS = consent ? "1":"0";

        Tapjoy.setUserConsent(consentS);
        Chartboost.CBPIDataUseConsent ads_consent = consent ? Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL : Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL;
        Chartboost.setPIDataUseConsent(launcher, ads_consent);
        AppLovinPrivacySettings.setHasUserConsent(consent, launcher);

        JSONObject consentObj = new JSONObject();
        try {
            consentObj.put("gdpr_consent_available", true);
            consentObj.put("gdpr", consent ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InMobiConsent.updateGDPRConsent(consentObj);
    }

    @Override
    public void showAd(Object payload) {
        // Kept so the reward or failure event dispatched later hands the same payload back to the
        // game.
        this.payload = payload;
        launcher.runOnUiThread(new RewardedShowTask(this));
    }

    @Override
    public void destroy() {
        legacyVideoAd.destroy(launcher);
        legacyVideoAd = null;
        // destroy must be the last call, since pause, resume, showAd and loadAd all use fields
        // cleared here.
        launcher = null;
        rewardedAd = null;
    }

    @Override
    public boolean isAdReady() {

        // A call made with nothing loaded also queues a reload on the UI thread, so polling this
        // method keeps loads going.
        if (!legacyVideoLoaded && !rewardedAdLoaded) launcher.runOnUiThread(new ReloadAdTask(this));

        return legacyVideoLoaded || rewardedAdLoaded;
    }

    final void showPrimaryAd() {
        Log.i("exampledev", "j-show1");
        AdApi.getInstance().checkCanPlay(activity);
    }

    final void showFallbackAd() {
        Log.i("exampledev", "j-show2");
        AdApi.getInstance().checkCanPlay(activity);
    }

    final void loadAd() {
        Log.i("exampledev", "j-loadAd1");

        // Each call replaces the RewardedAd object; its load outcome sets rewardedAdLoaded through
        // RewardedLoadCallback.
        rewardedAd = new RewardedAd(launcher, "YOUR_ADMOB_REWARDED_UNIT_ID_ALT");
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedLoadCallback(this));
    }

    final void reloadAd() {
        Log.i("exampledev", "j-loadAd2");
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        Log.i("exampledev", "onRewardedVideoAdLoaded");
        legacyVideoLoaded = true;

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("exampledev", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("exampledev", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("exampledev", "onRewardedVideoAdClosed");
        legacyVideoLoaded = false;
        reloadAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        Log.i("exampledev","J-RewardItem:" +rewardItem.getType() + "," + rewardItem.getAmount());

        // postRunnable moves the dispatch onto the libGDX game thread.
        Gdx.app.postRunnable(new ChestRewardTask(this));
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i("exampledev", "onRewardedVideoCompleted");
    }
}
