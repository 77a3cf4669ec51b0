// Stand-in for the TopOn (AnyThink) mediation SDK core: the load count of one placement within its
// load-cap window, kept as text (toString / parse) by adsdk.core.strategy.limit.LoadCapManager.
package com.anythink.core.common;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadCapRecord {
    /** start of the counting window, in ms */
    public long timestamp;
    /** loads within the window */
    public int count;

    /** Reads a text written by toString; a text that can't be read leaves the record as it is. */
    public void parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            timestamp = json.optLong("timestamp", timestamp);
            count = json.optInt("count", count);
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            json.put("count", count);
        } catch (JSONException e) {
        }
        return json.toString();
    }
}
