/*
 * Forwards download lifecycle callbacks to the base notification listener only when the download
 * info is present and its notification is not hidden. Success and failure also require a context
 * and that the info allows notifications. The notification item is either supplied up front or
 * built from the stored title, content, channel and extra fields when requested. On success the
 * install helper is told the download finished, whether or not a notification was shown.
 */
package com.ss.android.socialbase.appdownloader.ui;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import sdk.download.core.notification.listener.base.BaseNotificationListener;

public class DownloadNotificationHandler extends BaseNotificationListener {

    private Context context;
    private int notificationType;
    private String title, content, channelId, extra;
    private com.ss.android.socialbase.downloader.notification.BaseNotificationItem notification;

    public DownloadNotificationHandler(Context context, int type,
                                       String title,
                                       String content,
                                       String channelId,
                                       String extra) {
        // Storing the application context keeps the handler from holding a shorter-lived context
        // such as an Activity; a null argument falls back to the shared component context.
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = DownloadComponents.getContext();
        }
        this.notificationType = type;
        this.title = title;
        this.content = content;
        this.channelId = channelId;
        this.extra = extra;
    }

    /**
     * Type, title, content, channel and extra stay unset here, so createNotificationItem simply
     * returns the given item.
     */
    public DownloadNotificationHandler(com.ss.android.socialbase.downloader.notification.BaseNotificationItem notification) {
        this.context = DownloadComponents.getContext();
        this.notification = notification;
    }

    @Override
    public void onStart(DownloadInfo info) {
        if (info != null && !info.isNotificationHidden()) {
            super.onStart(info);
        }
    }

    @Override
    public void onProgress(DownloadInfo info) {
        if (info != null && !info.isNotificationHidden()) {
            super.onProgress(info);
        }
    }

    @Override
    public void onPause(DownloadInfo info) {
        if (info != null && !info.isNotificationHidden()) {
            super.onPause(info);
        }
    }

    @Override
    public com.ss.android.socialbase.downloader.notification.BaseNotificationItem createNotificationItem() {
        // Without a prebuilt item a new NotificationBuilder is created on each call; if both the
        // item and the context are null, null is returned.
        if (notification == null && context != null) {
            return new NotificationBuilder(context, notificationType, title, content, channelId, extra);
        }
        return notification;
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        if (info != null && !info.isNotificationHidden()) {
            super.onPrepare(info);
        }
    }

    @Override
    public void onSuccess(DownloadInfo info) {
        if (info != null && context != null) {
            if(info.canShowNotification() && !info.isNotificationHidden()){
                super.onSuccess(info);
            }
            // Runs for any non-null info once a context exists, even when the success notification
            // was suppressed.
            com.ss.android.socialbase.appdownloader.install.InstallHelper.onDownloadFinished(info);
        }
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException baseException) {
        // Unlike success, a failure triggers nothing beyond the notification, so a suppressed
        // notification means the callback does nothing.
        if (info != null && context != null && info.canShowNotification() && !info.isNotificationHidden()) {
            super.onFailed(info, baseException);
        }
    }
}
