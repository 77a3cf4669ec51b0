package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;

import downloader.logging.DownloadLogger;

/**
 * Started service that keeps the downloader's process in the started state while downloads are
 * handled. It offers no binding. Needs a manifest entry.
 */
public class DownloadHandleService extends Service {

    public static final String ACTION_MULTI_PROCESS_NOTIFY = "com.ss.android.downloader.action.MULTI_PROCESS_NOTIFY";

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponents.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadLogger.debug("DownloadHandleService", "onStartCommand action=" + (intent == null ? null : intent.getAction()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
