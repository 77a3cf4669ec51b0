/*
 * Converts whole byte arrays to and from gzip in memory. decompress reads a GZIPInputStream over
 * the input to the end through StreamUtils.toByteArray, and compress writes through a
 * GZIPOutputStream into a growing buffer. Both close their streams in finally blocks, so an
 * IOException is passed to the caller after cleanup.
 */
package com.lib.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.to.base.network.StreamUtils;

public class GzipUtils {
    public static byte[] decompress(byte[] bArr) throws IOException {
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            return StreamUtils.toByteArray(gzipInputStream);
        } finally {
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }
        }
    }

    public static byte[] compress(byte[] bArr) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(bArr);
            gzipOutputStream.flush();
        } finally {
            if (gzipOutputStream != null) {
                gzipOutputStream.close();
            }
            byteArrayOutputStream.close();
        }
        // The buffer is read only after close, because closing the gzip stream writes its trailer
        // and flush alone leaves the output incomplete.
        return byteArrayOutputStream.toByteArray();
    }
}
