/*
 * Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK, which is not served by
 * any registry. Nothing is sent anywhere: each event is logged and kept in memory (the latest
 * MAX_EVENTS of them).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final int MAX_EVENTS = 500;

    private static final LinkedList<Event> events = new LinkedList<>();

    /** One recorded event: its id, a copy of its parameters and when it was recorded. */
    public static final class Event {
        public final String id;
        public final Map<String, String> params;
        public final long time;

        Event(String id, Map<String, String> params, long time) {
            this.id = id;
            this.params = params;
            this.time = time;
        }
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, Collections.<String, String>emptyMap());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId, params == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(params)));
    }

    private static void record(String eventId, Map<String, String> params) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast(new Event(eventId, params, System.currentTimeMillis()));
        }
        Log.d(TAG, "onEvent " + eventId + " " + params);
    }
}
