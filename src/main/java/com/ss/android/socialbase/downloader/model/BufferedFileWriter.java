/*
 * Writes bytes to a file opened read-write through a RandomAccessFile, with a BufferedOutputStream
 * laid over the same file descriptor so small writes are batched. Data goes through the buffer,
 * while seek and setLength act on the RandomAccessFile directly. Buffered bytes are written at
 * whatever file pointer is current when the buffer empties, so flush before seek to keep them at
 * the intended offset. sync asks the OS to commit what it already holds to storage; flushAndSync
 * empties the buffer first so those bytes are included.
 */
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.AdLog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter implements Closeable {

    private RandomAccessFile randomAccessFile;

    private BufferedOutputStream outputStream;

    private FileDescriptor fileDescriptor;

    /**
     * A positive bufferSize is clamped to 8192..131072 (4096 becomes 8192, 200000 becomes 131072,
     * 65536 stays). Zero or negative leaves BufferedOutputStream's default size. Any IOException
     * while opening is rethrown as BaseException code 1039.
     */
    public BufferedFileWriter(File file, int bufferSize) throws BaseException {
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileDescriptor = randomAccessFile.getFD();
            if (bufferSize > 0) {
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 131072) {
                    bufferSize = 131072;
                }
                // The FileOutputStream shares the descriptor, and so the file pointer, with
                // randomAccessFile.
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()), bufferSize);
            } else {
                outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
            }
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        outputStream.write(buffer, offset, length);
    }

    public void flush() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    public void setLength(long length) throws IOException {
        randomAccessFile.setLength(length);
    }

    /**
     * Only bytes already flushed out of the buffer are covered.
     */
    public void sync() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    @Override
    public void close() throws IOException {
        AdLog.safeClose(outputStream, randomAccessFile);
    }

    /**
     * The order matters: flushing first moves buffered bytes to the OS so the sync that follows
     * commits them too.
     */
    public void flushAndSync() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }
        if (fileDescriptor != null) {
            fileDescriptor.sync();
        }
    }

    public void seek(long offset) throws IOException {
        randomAccessFile.seek(offset);
    }
}
