package com.lanlevio.cleaner.service;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.to.base.common.Logger;

/**
 * Notification listener of the notification cleaner. While the user has it switched on in the
 * system settings, it keeps activeCount at the number of notifications of other apps that can be
 * cleared, and the cleaner clears them through cleanAll.
 */
public class OptNotificationService extends NotificationListenerService {

    private static final String TAG = "OptNotificationService";

    /**
     * Clearable notifications of other apps now in the status bar; 0 while the listener is not
     * connected.
     */
    public static volatile int activeCount;

    private static volatile OptNotificationService connected;

    /**
     * Whether the user has granted this app notification access.
     */
    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Removes every clearable notification of other apps. Returns how many were removed, 0 when
     * the listener is not connected.
     */
    public static int cleanAll() {
        OptNotificationService service = connected;
        if (service == null) {
            return 0;
        }
        int cleaned = 0;
        try {
            StatusBarNotification[] notifications = service.getActiveNotifications();
            if (notifications != null) {
                for (StatusBarNotification sbn : notifications) {
                    if (service.isCleanable(sbn)) {
                        service.cancelNotification(sbn.getKey());
                        cleaned++;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "cleanAll", e.getMessage());
        }
        activeCount = 0;
        return cleaned;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        connected = this;
        refreshCount();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (connected == this) {
            connected = null;
        }
        activeCount = 0;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        refreshCount();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        refreshCount();
    }

    @Override
    public void onDestroy() {
        if (connected == this) {
            connected = null;
        }
        super.onDestroy();
    }

    private boolean isCleanable(StatusBarNotification sbn) {
        return sbn != null && sbn.isClearable() && !getPackageName().equals(sbn.getPackageName());
    }

    private void refreshCount() {
        int count = 0;
        try {
            StatusBarNotification[] notifications = getActiveNotifications();
            if (notifications != null) {
                for (StatusBarNotification sbn : notifications) {
                    if (isCleanable(sbn)) {
                        count++;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "refreshCount", e.getMessage());
        }
        activeCount = count;
    }
}
