package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.RangeReader;

/**
 * Reads the full length asked for, whatever the chunk.
 */
public class DefaultRangeReader implements RangeReader {

    @Override
    public long read(int chunkIndex, int len) {
        return len;
    }
}
