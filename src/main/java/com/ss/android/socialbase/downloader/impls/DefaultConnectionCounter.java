package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ConnectionCounter;

/**
 * Records no statuses, so every key and URL reads as 0.
 */
public class DefaultConnectionCounter implements ConnectionCounter {

    @Override
    public int getStatusCode(String key, String url) {
        return 0;
    }
}
