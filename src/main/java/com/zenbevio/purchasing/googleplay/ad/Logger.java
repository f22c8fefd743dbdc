package com.zenbevio.purchasing.googleplay.ad;

import android.util.Log;

/**
 * Log output of the ad wrappers, under one tag.
 */
public class Logger {
    private static final String TAG = "AdApi";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void printStackTrace(Exception e) {
        Log.e(TAG, "", e);
    }
}
