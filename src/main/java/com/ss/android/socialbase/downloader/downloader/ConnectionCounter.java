package com.ss.android.socialbase.downloader.downloader;

public interface ConnectionCounter {

    /**
     * Status recorded for the task key and URL; 0 when none is known.
     */
    int getStatusCode(String key, String url);
}
