package com.ss.android.socialbase.downloader.downloader;

public interface RangeReader {

    /**
     * Number of bytes to read for the chunk at chunkIndex when len bytes are asked for.
     */
    long read(int chunkIndex, int len);
}
