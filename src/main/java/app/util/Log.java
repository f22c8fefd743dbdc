package app.util;

import com.badlogic.gdx.Gdx;

/**
 * Info-level messages through the application's log.
 */
public class Log {
    private static final String TAG = "Demolisher";

    public static void info(String message) {
        Gdx.app.log(TAG, message);
    }

    /** Android's Log.i under its name, for the code every platform runs: the desktop never reaches Android's classes. */
    public static void i(String tag, String message) {
        Gdx.app.log(tag, message);
    }
}
