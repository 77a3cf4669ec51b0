/*
 * Stand-in for com.xunmeng.pap.action.PAPAction of Pinduoduo's attribution SDK, which is not served
 * by any registry. Nothing is sent: init keeps its values and each event is logged and kept in
 * memory (the latest MAX_EVENTS of them).
 */
package com.xunmeng.pap.action;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class PAPAction {

    private static final String TAG = "PAPAction";
    private static final int MAX_EVENTS = 200;

    private static final LinkedList<String> events = new LinkedList<>();
    private static String appId;
    private static String appSecret;
    private static boolean debug;

    public static void init(Context context, String appId, String appSecret, boolean debug) {
        PAPAction.appId = appId;
        PAPAction.appSecret = appSecret;
        PAPAction.debug = debug;
        Log.d(TAG, "init " + appId + " debug=" + debug);
    }

    static void record(String event) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.removeFirst();
            }
            events.addLast(event);
        }
        Log.d(TAG, "event " + event + " app=" + appId);
    }
}
