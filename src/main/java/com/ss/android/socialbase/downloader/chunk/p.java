package com.ss.android.socialbase.downloader.chunk;

/**
 * Thrown inside a chunk reader once it has been cancelled.
 */
public class p extends Exception {

    public p(String message) {
        super(message);
    }
}
