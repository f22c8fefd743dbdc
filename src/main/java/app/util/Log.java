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
}
