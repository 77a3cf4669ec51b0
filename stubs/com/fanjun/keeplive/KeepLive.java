/*
 * Stand-in for com.fanjun.keeplive.KeepLive (not served by any registry), under the obfuscated member
 * names the project uses. It keeps the process alive with one foreground service,
 * synchronized_.switch__2, showing the notification it is given. No live wallpaper is offered.
 */
package com.fanjun.keeplive;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.fanjun.keeplive.synchronized_.switch__2;

public final class KeepLive {

    private static final String TAG = "KeepLive";

    public enum RunMode {
        ROGUE
    }

    private static Notification notification;
    private static com.fanjun.keeplive.config.final__2 listener;

    private KeepLive() {
    }

    /** Stops the keep-alive work started before, if any. */
    public static void interface__6(Application application) {
        application.stopService(new Intent(application, switch__2.class));
    }

    /**
     * Starts the keep-alive service. It runs in the foreground with the given notification, and
     * tells the listener when it starts working and when it stops.
     */
    public static void interface__5(Application application, RunMode runMode, Notification notification,
                                    com.fanjun.keeplive.config.final__2 listener) {
        KeepLive.notification = notification;
        KeepLive.listener = listener;
        Intent intent = new Intent(application, switch__2.class);
        try {
            if (notification != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent);
            } else {
                application.startService(intent);
            }
        } catch (RuntimeException e) {
            // Background start not allowed: the work starts the next time it is asked for.
            Log.w(TAG, "keep-alive service not started", e);
        }
    }

    /**
     * Would set a live wallpaper that shows iconRes. This stand-in has no wallpaper service, so the
     * listener is told at once that no wallpaper was set.
     */
    public static void interface__7(Application application, int iconRes, final__2 listener) {
        if (listener != null) {
            listener.final__4();
        }
    }

    /** The notification for the keep-alive service, null when none was given. */
    public static Notification notification() {
        return notification;
    }

    /** Called by the keep-alive service when it starts working. */
    public static void onServiceWorking() {
        if (listener != null) {
            listener.interface__5();
        }
    }

    /** Called by the keep-alive service when it stops. */
    public static void onServiceStopped() {
        if (listener != null) {
            listener.onStop();
        }
    }
}
