package com.ss.android.socialbase.appdownloader.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.BaseNotificationItem;

/**
 * System notification for a download, with a progress bar while it runs. The notification id is
 * the download id. type and extra are accepted for callers but not shown.
 */
public class NotificationBuilder extends BaseNotificationItem {

    private static final String DEFAULT_CHANNEL = "downloader";

    private final Context context;
    private final String title;
    private final String content;
    private final String channelId;

    public NotificationBuilder(Context context, int type, String title, String content, String channelId, String extra) {
        this.context = context.getApplicationContext();
        this.title = title;
        this.content = content;
        this.channelId = TextUtils.isEmpty(channelId) ? DEFAULT_CHANNEL : channelId;
    }

    @Override
    public void update(DownloadInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || info == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(TextUtils.isEmpty(title) ? info.getName() : title)
                .setContentText(content)
                .setOnlyAlertOnce(true);
        int status = info.getStatus();
        if (status == DownloadInfo.STATUS_SUCCESS) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true);
        } else if (status == DownloadInfo.STATUS_FAILED) {
            builder.setSmallIcon(android.R.drawable.stat_notify_error).setAutoCancel(true);
        } else {
            long total = info.getTotalBytes();
            int progress = total > 0 ? (int) (info.getCurBytes() * 100 / total) : 0;
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setOngoing(status == DownloadInfo.STATUS_RUNNING)
                    .setProgress(100, progress, total <= 0);
        }
        manager.notify(info.getId(), builder.build());
    }

    @Override
    public void cancel(DownloadInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && info != null) {
            manager.cancel(info.getId());
        }
    }
}
