/*
 * Stand-in for com.qq.gdt.action.GDTAction of Tencent's GDT user-action (attribution) SDK, which is
 * not served by any registry. Nothing is sent: init keeps its values and each action is logged and
 * kept in memory (the latest MAX_ACTIONS of them).
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class GDTAction {

    private static final String TAG = "GDTAction";
    private static final int MAX_ACTIONS = 200;

    private static final LinkedList<String> actions = new LinkedList<>();
    private static String userActionSetId;
    private static String appSecretKey;
    private static String channel;

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.appSecretKey = appSecretKey;
        GDTAction.channel = channel;
        Log.d(TAG, "init " + userActionSetId + " channel=" + channel);
    }

    public static void logAction(String actionType) {
        record(actionType);
    }

    static void record(String action) {
        synchronized (actions) {
            if (actions.size() >= MAX_ACTIONS) {
                actions.removeFirst();
            }
            actions.addLast(action);
        }
        Log.d(TAG, "action " + action + " set=" + userActionSetId);
    }
}
