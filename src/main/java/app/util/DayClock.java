/*
 * Gives the local second of the day and the local day count since the Unix epoch by adding the
 * zone offset to UTC milliseconds.
 */
package app.util;

import java.util.Calendar;
import java.util.TimeZone;

public class DayClock {

    /**
     * Read once at class load, for that moment, and reused by both methods.
     */
    static final long timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());

    private static Calendar calendar = Calendar.getInstance();

    public static int secondsOfDay() {
        return (int) ((System.currentTimeMillis() + timezoneOffset) % (24 * 60 * 60 * 1000) / 1000);
    }

    public static int dayNumber() {
        int duration = 24 * 60 * 60 * 1000;
        long dayNumber = (System.currentTimeMillis() + timezoneOffset) / duration;
        return (int) dayNumber;
    }
}
