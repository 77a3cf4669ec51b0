package com.ss.android.socialbase.downloader.downloader;

/**
 * Told by NetworkChangeReceiver about every connectivity broadcast.
 */
public interface DownloadMonitor {

    void onNetworkChanged(boolean connected, boolean wifi);
}
