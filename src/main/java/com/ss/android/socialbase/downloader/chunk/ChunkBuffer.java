package com.ss.android.socialbase.downloader.chunk;

/**
 * A read buffer used by the chunk readers, linkable into a queue.
 */
public class ChunkBuffer {

    /**
     * The buffer itself.
     */
    public final byte[] data;

    /**
     * Bytes read into the buffer by the last read, or -1 at end of stream.
     */
    public int size;

    /**
     * Next buffer in the queue that holds this one, or null.
     */
    public ChunkBuffer next;

    public ChunkBuffer(int bufferSize) {
        data = new byte[bufferSize];
    }
}
