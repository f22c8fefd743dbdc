/*
 * Answers the game's platform queries from the Android activity it is given: device facts come
 * from the activity's resources, package manager, connectivity service and secure settings, while
 * store and browser requests become ACTION_VIEW intents started on it. The analytics calls
 * (trackValue, trackEvent, trackEventWithParams, trackScreen, logAction) each collapse into one
 * string and go through logEvent, which writes to the debug log only after setDebugMode(true).
 * Sign-in is read from the launcher's Play Games manager, while identity tokens, display names and
 * account ids are always null.
 */
package com.dralevia.deeptown;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import app.util.Platform;
import com.dralevia.deeptown.gifts.InstalledAppChecker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Android platform services: device facts from the activity, the Play store, and events to
 * the log.
 */
public class AndroidPlatform implements Platform {

    private final AndroidLauncher launcher;
    private boolean debugMode;

    public AndroidPlatform(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public PlatformType getPlatform() {
        return PlatformType.Android;
    }

    @Override
    public boolean isTablet() {
        // screenLayout packs several fields; masking keeps only the size bits, and LARGE or XLARGE
        // count as a tablet, while SMALL and NORMAL do not.
        int size = launcher.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public boolean isDesktop() {
        return false;
    }

    @Override
    public void onPause() {
    }

    /** The NEWS button: the news server's page of this player's news opens in the browser. */
    @Override
    public void onResume() {
        // Runs on every resume: the news page for this device's user id is opened in the browser,
        // with the address first passed through ServerAddress.rewrite.
        openUrl(app.guild.api.ServerAddress.rewrite("http://main-server.example:8090/api/v1/news/" + getUserId()));
    }

    @Override
    public void onStart() {
    }

    @Override
    public int getPlatformCode() {
        // The code is the enum's ordinal, so reordering PlatformType changes the number reported
        // for Android.
        return PlatformType.Android.ordinal();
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
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getStoreName() {
        return "google";
    }

    @Override
    public void openStore() {
        // The market scheme asks the store app for this package's own listing page.
        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + launcher.getPackageName())));
    }

    @Override
    public String getAppVersionName() {
        // A package-manager failure yields an empty version name rather than an exception.
        try {
            PackageInfo info = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void logException(Exception exception, Map<String, String> params) {
        // The params map is printed as the message, so a null map logs the text null.
        Log.e("DeepTown", String.valueOf(params), exception);
    }

    @Override
    public void flush() {
    }

    @Override
    public void logEvent(String event) {
        // Off by default; every track and logAction call lands here, so nothing is written until
        // setDebugMode(true).
        if (debugMode) {
            Log.d("DeepTown", event);
        }
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public String getUserId() {
        // The secure ANDROID_ID setting is the user id, which also keys the news page opened in
        // onResume.
        return Settings.Secure.getString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public void trackValue(float value, HashMap<String, String> params) {
        logEvent(value + " " + params);
    }

    @Override
    public void trackEvent(String event, String action) {
        logEvent(event + " " + action);
    }

    @Override
    public void trackEventWithParams(String event, HashMap<String, String> params) {
        logEvent(event + " " + params);
    }

    @Override
    public void trackScreen(String screenName, HashMap<String, String> cd) {
        logEvent(screenName);
    }

    @Override
    public boolean isLuckyPatcherDetected() {
        return InstalledAppChecker.isAnyPackageInstalled(launcher);
    }

    @Override
    public boolean canDumpHeap() {
        return false;
    }

    @Override
    public void openUrl(String url) {
        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Signed in as Play Games sign-in (GpgsManager, on its stand-in) says: nobody, unless a test signs someone in. */
    @Override
    public boolean isSignedIn() {
        // gpgsManager is assigned in the launcher's onCreate after this object is built, so this
        // must not be asked before that point.
        return launcher.gpgsManager.isSignedIn();
    }

    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getAccountId() {
        return null;
    }

    @Override
    public int getVersionCode() {
        try {
            PackageInfo info = launcher.getPackageManager().getPackageInfo(launcher.getPackageName(), 0);
            // Zero stands for an unreadable package version.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void logAction(int action, String name, String value) {
        logEvent(action + " " + name + " " + value);
    }

    /** The ads are stand-ins that never fill. */
    @Override
    public boolean isVideoReady() {
        return false;
    }
}
