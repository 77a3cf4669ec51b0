package com.lanlevio.cleaner.provider;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Gate for the resident notification: while the user has this app's notifications blocked, the
 * main screen does not post it and its button broadcasts are ignored.
 */
public class AMM {

    /**
     * True when notifications of this app are hidden from the user.
     */
    public static boolean isH(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
