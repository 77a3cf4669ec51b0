package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Process-wide downloader facade. getInstance returns the instance (remembering the context in
 * DownloadComponents); getDownloadInfo looks a task up in the download cache by id.
 */
public class Downloader {

    private static volatile Downloader instance;

    private Downloader() {
    }

    public static Downloader getInstance(Context context) {
        DownloadComponents.setContext(context);
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /**
     * The cached info for the id, or null when the cache has none.
     */
    public DownloadInfo getDownloadInfo(int id) {
        return DownloadComponents.getDownloadCache().getDownloadInfo(id);
    }
}
