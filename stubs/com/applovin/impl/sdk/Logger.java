// Stand-in for AppLovin's logger (com.applovin.impl.sdk): writes to the Android log.
package com.applovin.impl.sdk;

import android.util.Log;

public class Logger {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    public void log(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
