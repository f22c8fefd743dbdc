/*
 * Connects the game's event bus to a rewarded-ad provider for the Android launcher. The
 * constructor registers for events and starts a one-time advertising ID lookup. The provider is
 * only built when GAME_STARTED arrives, on the UI thread through InitAdsTask, which then applies
 * the player's consent. Later WATCH_VIDEO_CHEST and PERSONALIZED_ADS_CHANGED events go to that
 * provider, and pause, resume and destroy are passed through, doing nothing while no provider
 * exists.
 */
package com.dralevia.deeptown.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralevia.deeptown.AndroidLauncher;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class AdsController implements EventListener {
    /**
     * Null until startAds runs; the readiness, pause, resume and destroy methods each check for
     * this.
     */
    AdBase adProvider;
    final AndroidLauncher launcher;

    public AdsController(AndroidLauncher launcher) {
        EventBus.addListener(this);

       this.launcher = launcher;
       new AdvertisingIdHelper();
    }
    /**
     * Created and dropped in the constructor; its own constructor does the work, reading the
     * cached ID and starting a background fetch only when none is stored.
     */
    class AdvertisingIdHelper {
        // Enclosing controller, reached from the fetch and save tasks
        final AdsController adsController = AdsController.this;

        public AdvertisingIdHelper() {

            //Look for and load advertising ID
            SharedPreferences sharedPrefs = launcher.getApplicationContext().getSharedPreferences(
                    "SuperSonicPrefs", Context.MODE_PRIVATE);
            String advertisingId =  sharedPrefs.getString("advertising_key",null);
            if (advertisingId == null || advertisingId.isEmpty()) {
                loadAdvertisingId();
            }
        }

        /**
         * Runs the fetch on a new thread because the Play services ID lookup blocks; the result
         * returns to the UI thread through SaveAdvertisingKeyTask.
         */
        public void loadAdvertisingId() {
            new Thread(new FetchAdIdTask(this)).start();
        }
    }

    private void createAdManager() {
        adProvider = new RewardedAdManager(launcher);
    }

    public void startAds() {
        createAdManager();
    }

    public boolean isAdReady() {
        if (adProvider == null) return false;
        return adProvider.isAdReady();
    }

    public void destroyAds() {
        if (adProvider == null) return;
        adProvider.destroy();
    }

    public void pauseAds() {
        if (adProvider == null) return;
        adProvider.pause();
    }

    public void resumeAds() {
        if (adProvider == null) return;
        adProvider.resume();
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        if (eventName.equals("WATCH_VIDEO_CHEST")) {
            adProvider.showAd(payload);
        }
        if (eventName.equals("PERSONALIZED_ADS_CHANGED")) {
            adProvider.updateConsent();
        }
        if (eventName.equals("GAME_STARTED")) {
            launcher.runOnUiThread(new InitAdsTask(this));
        }

    }

    @Override
    public String[] getEvents() {
        return new String[] {
                "WATCH_VIDEO_CHEST",
                "SHOW_OFFER_WALL",
                "PERSONALIZED_ADS_CHANGED",
                "GAME_STARTED"
        };

    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

}
