/*
 * Reports an event from a version, key, event type and JSON payload.
 */
package app.download.api.callback;

import org.json.JSONObject;

public interface EventReporter {
    void report(int version, String key, String eventType, JSONObject data);
}
