package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Process-wide downloader facade. interface__7 returns the instance (remembering the context in
 * DownloadComponents); do__3 looks a task up in the download cache by id.
 */
public class final__2 {

    private static volatile final__2 instance;

    private final__2() {
    }

    public static final__2 interface__7(Context context) {
        DownloadComponents.setContext(context);
        if (instance == null) {
            synchronized (final__2.class) {
                if (instance == null) {
                    instance = new final__2();
                }
            }
        }
        return instance;
    }

    /**
     * The cached info for the id, or null when the cache has none.
     */
    public DownloadInfo do__3(int id) {
        return DownloadComponents.getDownloadCache().getDownloadInfo(id);
    }
}
