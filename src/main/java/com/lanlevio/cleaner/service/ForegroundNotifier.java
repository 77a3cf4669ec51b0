package com.lanlevio.cleaner.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lib.common.base.BaseApplication;

/**
 * The resident notification: five shortcut buttons (clean, speed up, WeChat clean, network
 * optimise, cool down) that broadcast ResidentNotification.NOTIFICATION_ACTION with their
 * SplashSource 1 to 5, and a red dot on the button whose number ResidentNotification keeps.
 * KeepLive posts the same notification for its foreground service.
 */
public class ForegroundNotifier {

    private static final String CHANNEL_ID = "resident_notification";

    private static final int NOTIFICATION_ID = 0x2f1;

    private static final int[] BUTTON_IDS = {
            R.id.ll_notify_clean,
            R.id.ll_notify_speedup,
            R.id.ll_notify_wechat,
            R.id.ll_notify_network,
            R.id.ll_notify_cooling
    };

    private static final int[] RED_DOT_IDS = {
            R.id.iv_notify_dot_clean,
            R.id.iv_notify_dot_speedup,
            R.id.iv_notify_dot_wechat,
            R.id.iv_notify_dot_network,
            R.id.iv_notify_dot_cooling
    };

    private static boolean shown;

    public static Notification buildNotification() {
        Context context = BaseApplication.getInstance();
        createChannel(context);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_resident);
        int redDot = ResidentNotification.getRedDotCount();
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            int source = i + 1;
            views.setOnClickPendingIntent(BUTTON_IDS[i], buildClickIntent(context, source));
            views.setViewVisibility(RED_DOT_IDS[i], source == redDot ? View.VISIBLE : View.GONE);
        }

        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setCustomContentView(views)
                .setContentIntent(buildClickIntent(context, SplashSource.SOURCE_1))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    /**
     * Posts the notification and reports it as shown.
     */
    public static void show() {
        notifyNow();
        shown = true;
        ResidentNotification.scheduleResidentNotification();
    }

    /**
     * Rebuilds a notification already shown, so its red dot follows the stored number.
     */
    public static void refresh() {
        if (shown) {
            notifyNow();
        }
    }

    private static void notifyNow() {
        Context context = BaseApplication.getInstance();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification());
    }

    private static PendingIntent buildClickIntent(Context context, int source) {
        Intent intent = new Intent(ResidentNotification.NOTIFICATION_ACTION);
        // Explicit to this app: the click receiver is registered as not exported.
        intent.setPackage(context.getPackageName());
        SplashSource.putSource(intent, source);
        return PendingIntent.getBroadcast(context, source, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_resident), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
    }
}
