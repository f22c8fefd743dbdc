package app.util;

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

    enum PlatformType {
        Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS, Amazon
    }
}
