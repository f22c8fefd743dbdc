package com.dralevia.deeptown.desktop;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.util.DebugLog;
import app.util.Platform;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import billing.BillingStandIn;
import store.RewardedAdStandIn;

/**
 * The desktop's platform services: the store's billing and the ads as stand-ins, no analytics service
 * (events go to the log), and a phone-sized window.
 */
public class DesktopPlatform implements Platform, EventListener {

    /**
     * The game's events that the desktop answers: "RESTART_APP" restarts the game in this window
     * after the current frame; the video recording stand-in (nothing is captured) starts recording
     * when the record view is asked for and is done when the recording ends.
     */
    @Override
    public String[] getEvents() {
        return new String[] {"RESTART_APP", "OPEN_VIDEO_RECORD_VIEW", "VIDEO_RECORDING_ENDED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void onEvent(String event, Object data) {
        GameScreen game = EventBus.getGame();
        if (event.equals("RESTART_APP")) {
            Gdx.app.postRunnable(() -> {
                game.restart();
                // The desktop's stand-ins answer the new game's events as well.
                EventBus.addListener(ads);
                EventBus.addListener(billing);
                EventBus.addListener(savedGames);
            });
        } else if (event.equals("OPEN_VIDEO_RECORD_VIEW")) {
            game.recordingState = GameScreen.VoiceState.RECORDING;
        } else {
            game.recordingState = GameScreen.VoiceState.STATIC;
        }
    }

    /** The store's billing and the rewarded ads are stand-ins: purchases stay unpaid, no ad fills. */
    private final RewardedAdStandIn ads = new RewardedAdStandIn();

    /** Answers the game's sign-in and saved-games events. */
    private final DesktopSavedGames savedGames = new DesktopSavedGames();

    public final BillingStandIn billing = new BillingStandIn();

    @Override
    public PlatformType getPlatform() {
        return PlatformType.Desktop;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public boolean isDesktop() {
        return true;
    }

    @Override
    public void onPause() {
    }

    /** The NEWS button: the news server's page of this player's news opens in the browser (and counts as read). */
    @Override
    public void onResume() {
        openUrl(app.guild.api.ServerAddress.rewrite("http://main-server.example:8090/api/v1/news/" + getUserId()));
    }

    @Override
    public void onStart() {
    }

    @Override
    public int getPlatformCode() {
        return PlatformType.Desktop.ordinal();
    }

    @Override
    public String getLocale() {
        return Locale.getDefault().toString();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getVersion() {
        return System.getProperty("os.version");
    }

    @Override
    public String getStoreName() {
        return "desktop";
    }

    @Override
    public void openStore() {
    }

    @Override
    public String getAppVersionName() {
        return "1.0";
    }

    @Override
    public void logException(Exception exception, Map<String, String> params) {
        Gdx.app.error("Exception", String.valueOf(params), exception);
    }

    @Override
    public void flush() {
    }

    @Override
    public void logEvent(String event) {
        DebugLog.log("Event", event);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public String getUserId() {
        return System.getProperty("user.name");
    }

    @Override
    public String getDeviceName() {
        return System.getProperty("os.name");
    }

    @Override
    public void trackValue(float value, HashMap<String, String> params) {
        DebugLog.log("Value", value, "params", params);
    }

    @Override
    public void trackEvent(String event, String action) {
        DebugLog.log(event, action);
    }

    @Override
    public void trackEventWithParams(String event, HashMap<String, String> params) {
        DebugLog.log(event, params);
    }

    @Override
    public void trackScreen(String screenName, HashMap<String, String> cd) {
        DebugLog.log("Screen", screenName);
    }

    @Override
    public boolean isLuckyPatcherDetected() {
        return false;
    }

    @Override
    public boolean canDumpHeap() {
        return false;
    }

    @Override
    public void openUrl(String url) {
        Gdx.net.openURI(url);
    }

    /** Signed in through the sign-in stand-in: nobody, unless a test signs someone in. */
    @Override
    public boolean isSignedIn() {
        return DesktopSavedGames.getAccount() != null;
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return isSignedIn() ? DesktopSavedGames.getAccount().getDisplayName() : null;
    }

    @Override
    public String getAccountId() {
        return isSignedIn() ? DesktopSavedGames.getAccount().getId() : null;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public void logAction(int action, String name, String value) {
        DebugLog.log("Action", action, name, value);
    }

    @Override
    public boolean isVideoReady() {
        return ads.isReady();
    }
}
