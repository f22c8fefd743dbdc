// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry here
// serves as a usable jar. There is no config server: every value is the default the game sets, and
// a fetch completes at once with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Fetched values would take effect here; none are ever fetched, so nothing changes.
     */
    public boolean activateFetched() {
        return false;
    }

    /**
     * The default as text; a key without a default is the empty string, as in Firebase.
     */
    public String getString(String key) {
        Object value = getDefault(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A key without a default, or whose default is not a number, is 0.
     */
    public double getDouble(String key) {
        Object value = getDefault(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A key without a default is false; text defaults read as Boolean.parseBoolean does.
     */
    public boolean getBoolean(String key) {
        Object value = getDefault(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    private Object getDefault(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }
}
