package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download, redrawn from the task's current state.
 */
public abstract class BaseNotificationItem {

    /**
     * Shows or refreshes the notification for the info's status and progress.
     */
    public abstract void update(DownloadInfo info);

    /**
     * Removes the notification of this download.
     */
    public abstract void cancel(DownloadInfo info);
}
