/*
 * Keeps float values by string key in one static map, shared by the instance methods and the
 * static getters alike. getInstance builds the instance on its first call and logs on each later
 * call while still returning it. reset empties the map and drops the instance, so the next
 * getInstance builds a new one.
 */
package app.game;

import app.util.DebugLog;

import java.util.HashMap;

public class Prefs {
    private static Prefs instance;
    private static HashMap<String, Float> values = new HashMap<>();

    private Prefs() {
    }

    public static Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        } else {
            DebugLog.log("Only one instance of Prefs is allowed");
        }
        return instance;
    }

    /**
     * A new key starts at value and a known key adds to it: addValue("x", 2) then addValue("x", 3)
     * leaves 5.
     */
    public void addValue(String key, float value) {
        if (values.get(key) == null) {
            values.put(key, value);
        } else {
            values.put(key, values.get(key) + value);
        }
    }

    public void setValue(String key, float value) {
        values.put(key, value);
    }

    public static void reset() {
        if (values != null) {
            values.clear();
        }
        instance = null;
    }

    public static Float getValue(String key) {
        return values.get(key);
    }

    public static Float getValueOrDefault(String key, Float defaultVal) {
        if (values.get(key) == null) {
            return defaultVal;
        }
        return values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
