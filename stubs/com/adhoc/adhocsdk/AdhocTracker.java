/*
 * Stand-in for com.adhoc.adhocsdk.AdhocTracker of the AdHoc A/B-testing SDK, which is not served by
 * any registry. Nothing is sent: each tracked value is logged and added to an in-memory total per
 * event name.
 */
package com.adhoc.adhocsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdhocTracker {

    private static final String TAG = "AdhocTracker";

    private static final Map<String, Long> totals = new HashMap<>();

    public static void track(String name, int value) {
        synchronized (totals) {
            Long total = totals.get(name);
            totals.put(name, (total == null ? 0L : total) + value);
        }
        Log.d(TAG, "track " + name + " " + value);
    }
}
