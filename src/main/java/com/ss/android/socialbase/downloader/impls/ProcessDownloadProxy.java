package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;

/**
 * Starts the downloader's handle service. There is one proxy for the independent downloader
 * process and one for the current process.
 */
public class ProcessDownloadProxy {

    private static volatile ProcessDownloadProxy independentProxy;
    private static volatile ProcessDownloadProxy localProxy;

    private final boolean independent;

    private ProcessDownloadProxy(boolean independent) {
        this.independent = independent;
    }

    public static ProcessDownloadProxy getInstance(boolean independent) {
        synchronized (ProcessDownloadProxy.class) {
            if (independent) {
                if (independentProxy == null) {
                    independentProxy = new ProcessDownloadProxy(true);
                }
                return independentProxy;
            }
            if (localProxy == null) {
                localProxy = new ProcessDownloadProxy(false);
            }
            return localProxy;
        }
    }

    /**
     * Does nothing without a context; a failure to start is printed, not thrown.
     */
    public void startService() {
        Context context = DownloadComponents.getContext();
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadHandleService.class);
            intent.setAction(DownloadHandleService.ACTION_MULTI_PROCESS_NOTIFY);
            intent.putExtra("independent", independent);
            context.startService(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
