/*
 * Stand-in for the home/recent-apps key watcher of the fanjun KeepLive library (not served by any
 * registry), under the obfuscated names the project uses. It listens for the system's
 * close-system-dialogs broadcast, whose reason tells which key was pressed.
 */
package com.fanjun.keeplive.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class final__2 {

    public interface interface__2 {

        /** The recent-apps key was pressed. */
        void final__4();

        /** The home key was pressed. */
        void interface__5();
    }

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private BroadcastReceiver receiver;

    public final__2() {
    }

    /** Starts watching; a watch started before on this object is stopped first. */
    public void interface__5(Context context, final interface__2 listener) {
        interface__6(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (listener == null || reason == null) {
                    return;
                }
                if (REASON_HOME.equals(reason)) {
                    listener.interface__5();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    listener.final__4();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /** Stops watching; nothing happens when not watching. */
    public void interface__6(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
