package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.SizeChecker;

/**
 * Downloads every file as a single chunk.
 */
public class DefaultSizeChecker implements SizeChecker {

    @Override
    public int calculateSize(long contentLength) {
        return 1;
    }
}
