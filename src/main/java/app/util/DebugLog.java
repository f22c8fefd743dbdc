/*
 * Overloaded logging calls taking tags with values of several types, or an array of values. Every
 * body shown is empty, so calls have no effect beyond evaluating their arguments at the call site.
 */
package app.util;

public class DebugLog {
    private static final StringBuilder builder = new StringBuilder();

    public static void log(String tag, int value) {
    }

    public static void log(String tag, String text) {
    }

    public static void log(String tag, Object value) {
    }

    public static void log(String tag, Object value, String tag2, Object value2) {
    }

    public static void log(String s) {
    }

    public static void log(String event, int previousLevel, String currentLevel, float deltaDistance) {
    }

    public static void log(String event, Object previousLevel, String currentLevel, float deltaDistance, String s, float profAmount) {
    }


    public static void log(Object[] values) {
    }
}
