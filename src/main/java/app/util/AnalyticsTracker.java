/*
 * Interface for sending analytics: numeric values with string parameters, event and action pairs,
 * events with parameter maps, and screen views with custom string maps.
 */
package app.util;

import java.util.HashMap;

public interface AnalyticsTracker {
    void trackValue(float value, HashMap<String, String> params);

    void trackEvent(String event, String action);

    void trackEventWithParams(String event, HashMap<String, String> params);

    void trackScreen(String screenName, HashMap<String, String> cd);
}
