/*
 * Copies an InputStream into an OutputStream through a byte buffer and can collect a whole stream
 * into a byte array. None of the methods closes either stream, so callers remain responsible for
 * closing them.
 */
package com.to.base.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    private static final int BUFFER_SIZE = 4096;
    private static final int EOF = -1;

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyWithBuffer(input, output, new byte[4096]);
    }

    /**
     * Reads until read returns -1 and returns the total bytes written. The buffer must be
     * non-empty, since a zero-length buffer makes read return 0 each time and the loop never ends.
     */
    public static long copyWithBuffer(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        while (true) {
            int n = input.read(buffer);
            if (EOF == n) {
                return count;
            }
            output.write(buffer, 0, n);
            count += (long) n;
        }
    }

    /**
     * Reads the whole stream into memory; the count returned by copyInt is not used.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyInt(input, output);
        return output.toByteArray();
    }

    // Returns -1 when the copied byte count does not fit in an int.
    public static int copyInt(InputStream input, OutputStream output) throws IOException {
        long count = copy(input, output);
        // 2147483647 is Integer.MAX_VALUE.
        return count > 2147483647L ? EOF : (int) count;
    }
}
