package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadMonitor;

import downloader.logging.DownloadLogger;

/**
 * Keeps the last connectivity state and logs when it changes; repeated broadcasts with the same
 * state are ignored.
 */
public class DefaultConnectivityMonitor implements DownloadMonitor {

    private Boolean connected;
    private boolean wifi;

    @Override
    public synchronized void onNetworkChanged(boolean connected, boolean wifi) {
        if (this.connected != null && this.connected == connected && this.wifi == wifi) {
            return;
        }
        this.connected = connected;
        this.wifi = wifi;
        DownloadLogger.info("ConnectivityMonitor", "connected=" + connected + ", wifi=" + wifi);
    }
}
