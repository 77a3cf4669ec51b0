package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadMonitor;

import downloader.logging.DownloadLogger;

/**
 * Logs every connectivity broadcast at debug level.
 */
public class DefaultNetworkMonitor implements DownloadMonitor {

    @Override
    public void onNetworkChanged(boolean connected, boolean wifi) {
        DownloadLogger.debug("NetworkMonitor", "network changed, connected=" + connected + ", wifi=" + wifi);
    }
}
