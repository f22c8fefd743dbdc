package app.util;

import java.util.Locale;
import java.util.Map;

public interface Platform extends AnalyticsTracker {

    PlatformType getPlatform();

    boolean isTablet();

    boolean isDesktop();

    void onPause();

    void onResume();

    void onStart();

    int getPlatformCode();

    String getLocale();

    boolean isSupported();

    String getVersion();

    String getStoreName();

    void openStore();

    String getAppVersionName();

    void logException(Exception exception, Map<String, String> params);

    void flush();

    void logEvent(String event);

    void setDebugMode(boolean debugMode);

    boolean isOnline();

    boolean hasPermission();

    String getUserId();

    String getDeviceName();

    boolean isLuckyPatcherDetected();

    boolean canDumpHeap();

    /** Same as logEvent, under the names the buttons use. */
    default void trackClick(String event) {
        logEvent(event);
    }

    default void track(String event) {
        logEvent(event);
    }

    /** Opens the web page in the device's browser. */
    void openUrl(String url);

    /** Whether the player is signed in to the platform's game service. */
    boolean isSignedIn();

    /** The signed-in player's id token for the game server, or null when nobody is signed in. */
    String getIdToken();

    /** The signed-in player's display name, or null when nobody is signed in. */
    String getDisplayName();

    /** The name the settings panel shows when the player has chosen none: the signed-in display name. */
    default String getDefaultUsername() {
        return getDisplayName();
    }

    /** The signed-in account's id, or null when nobody is signed in. */
    String getAccountId();

    /** The build number of the installed game, which the game server checks. */
    int getVersionCode();

    /** Logs a building action (1 built, 2 upgraded) with the building's name and its new level. */
    void logAction(int action, String name, String value);

    /** Whether a rewarded video ad is loaded and can be shown. */
    boolean isVideoReady();

    /**
     * A locale service that would pick the game's language over the player's choice; none of the
     * platforms here has one, so the saved choice (then the device's locale) picks it.
     */
    LocaleProvider localeProvider = null;

    interface LocaleProvider {
        Locale getLocale();
    }

    enum PlatformType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS, Amazon
    }
}
