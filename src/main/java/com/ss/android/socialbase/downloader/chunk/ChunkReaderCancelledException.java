package com.ss.android.socialbase.downloader.chunk;

/**
 * Thrown inside a chunk reader once it has been cancelled.
 */
public class ChunkReaderCancelledException extends Exception {

    public ChunkReaderCancelledException(String message) {
        super(message);
    }
}
