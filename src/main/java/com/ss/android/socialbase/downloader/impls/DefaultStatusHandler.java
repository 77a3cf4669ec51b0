package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.StatusHandler;
import com.ss.android.socialbase.downloader.network.NetworkConnection;

/**
 * Leaves every status unchanged.
 */
public class DefaultStatusHandler implements StatusHandler {

    @Override
    public int handleStatus(int status, NetworkConnection connection) {
        return status;
    }
}
