package com.ss.android.socialbase.downloader.chunk;

/**
 * A read buffer used by the chunk readers, linkable into a queue.
 */
public class interface__2 {

    /**
     * The buffer itself.
     */
    public final byte[] interface__5;

    /**
     * Bytes read into the buffer by the last read, or -1 at end of stream.
     */
    public int synchronized__4;

    /**
     * Next buffer in the queue that holds this one, or null.
     */
    public interface__2 switch__4;

    public interface__2(int bufferSize) {
        interface__5 = new byte[bufferSize];
    }
}
