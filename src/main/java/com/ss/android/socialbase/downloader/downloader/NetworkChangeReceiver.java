package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by DownloadComponents for CONNECTIVITY_CHANGE; passes the current state to the
 * connectivity and network monitors.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = false;
        boolean wifi = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                connected = true;
                wifi = active.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Throwable th) {
            // Without permission or service the state reads as disconnected.
            th.printStackTrace();
        }
        DownloadComponents.getConnectivityMonitor().onNetworkChanged(connected, wifi);
        DownloadComponents.getNetworkMonitor().onNetworkChanged(connected, wifi);
    }
}
