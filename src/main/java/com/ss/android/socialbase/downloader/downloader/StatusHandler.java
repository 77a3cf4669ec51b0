/*
 * Takes an int status and a NetworkConnection and returns an int.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.network.NetworkConnection;

public interface StatusHandler {
    int handleStatus(int status, NetworkConnection connection);
}
