/*
 * Reads an InputStream on an executor task into a bounded pool of reusable ChunkBuffers, so the
 * consumer can handle one chunk while the next is read. The reader fills a buffer and appends it
 * to the ready queue. The consumer takes it with nextChunk and returns it with recycle, which puts
 * it on the pending queue for the reader to refill. Each side detaches a whole queue under its
 * lock and then drains it without locking. The reader stopping, at end of stream or on any failure
 * including one caused by cancel, sets finished, and nextChunk then throws a BaseException.
 */
package downloader.chunk;

import android.os.Process;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.chunk.ChunkBuffer;
import com.ss.android.socialbase.downloader.chunk.ChunkReaderCancelledException;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.ipc.AdLog;

import java.io.InputStream;
import java.util.concurrent.Future;

public class AsyncChunkReader implements ChunkReader {

    /**
     * Guards the pending queue, activeCount and cancelled; the reader waits on it for a buffer.
     */
    private final Object pendingLock = new Object();
    /**
     * Guards the ready queue and finished; the consumer waits on it for a filled chunk.
     */
    private final Object readyLock = new Object();

    private final InputStream stream;
    private final int bufferSize;
    private final int bufferCount;

    // chunks handed back by the consumer, waiting to be refilled
    private ChunkBuffer pendingHead;
    private ChunkBuffer pendingTail;
    // chunks the reader thread has taken over from the pending queue
    private ChunkBuffer freeHead;
    /**
     * Buffers allocated so far; once it reaches bufferCount the reader must wait for recycled
     * buffers, so memory stays at bufferCount * bufferSize bytes at most.
     */
    private int activeCount;
    // chunks filled by the reader thread, waiting for the consumer
    private ChunkBuffer readyHead;
    private ChunkBuffer readyTail;
    // chunks the consumer has taken over from the ready queue
    private ChunkBuffer recycledHead;
    private volatile Future readerFuture;
    /**
     * Set under readyLock after error is written, so a consumer that sees it also sees the cause.
     */
    private volatile boolean finished;
    private volatile boolean cancelled;
    private volatile Throwable error;

    public AsyncChunkReader(
            InputStream is,
            int bufferSize,
            int bufferCount
    ) throws Throwable {
        this.stream = is;
        this.bufferSize = bufferSize;
        // Clamped to 1..64, so 0 becomes 1 and 100 becomes 64.
        this.bufferCount = bufferCount < 1 ? 1 : bufferCount > 64 ? 64 : bufferCount;
        startReader();
    }

    /**
     * Called only once finished is set and the ready queue is empty; it never returns normally.
     */
    private void rethrowError() throws BaseException {
        Throwable e = error;
        if (e != null) {
            // A ChunkReaderCancelledException, which obtainChunk throws after cancel, becomes code 1068.
            // Other errors go to AdLog.rethrow first. A normal end with no error ends in 1069.
            if (e instanceof ChunkReaderCancelledException) {
                throw new BaseException(1068, "async reader closed!");
            }
            AdLog.rethrow(e, "async_read");
        }
        throw new BaseException(1069, "async reader terminated!");
    }

    @Override
    public ChunkBuffer nextChunk() throws BaseException, InterruptedException {
        return awaitChunk();
    }

    @Override
    public void cancel() {
        // Setting the flag under the lock and notifying wakes a reader blocked in obtainChunk,
        // which then throws instead of waiting for a buffer that may never come back.
        synchronized (pendingLock) {
            cancelled = true;
            pendingLock.notify();
        }
        Future f = readerFuture;
        if (f != null) {
            try {
                // Interrupting may also break a blocking read; failures are ignored because the
                // flag already stops the loop.
                f.cancel(true);
            } catch (Throwable ignore) {
            }
            readerFuture = null;
        }
    }

    private ChunkBuffer obtainChunk() throws ChunkReaderCancelledException, InterruptedException {
        // Only the reader task calls obtainChunk, so freeHead, which holds buffers already
        // detached from the pending queue, needs no lock.
        ChunkBuffer chunk = freeHead;
        if (chunk != null) {
            if (cancelled) {
                throw new ChunkReaderCancelledException("");
            }
            freeHead = chunk.next;
            chunk.next = null;
            return chunk;
        }
        synchronized (pendingLock) {
            if (cancelled) {
                throw new ChunkReaderCancelledException("");
            }
            // Take recycled buffers if any exist, and block only when none exist and the cap is
            // reached; otherwise allocate. With bufferCount 3 and nothing recycled, the first
            // three calls allocate and the fourth waits for recycle.
            if ((chunk = pendingHead) != null || activeCount >= bufferCount) {
                while (chunk == null) {
                    pendingLock.wait();
                    if (cancelled) {
                        throw new ChunkReaderCancelledException("");
                    }
                    chunk = pendingHead;
                }
                // The whole pending list is taken: its first buffer is returned and the rest
                // becomes freeHead, so later calls skip the lock.
                freeHead = chunk.next;
                pendingHead = pendingTail = null;
                chunk.next = null;
                return chunk;
            }
            ++activeCount;
        }
        return new ChunkBuffer(bufferSize);
    }

    private ChunkBuffer awaitChunk() throws BaseException, InterruptedException {
        final ChunkBuffer sched = recycledHead;
        if (sched != null) {
            recycledHead = sched.next;
            sched.next = null;
            return sched;
        }
        synchronized (readyLock) {
            ChunkBuffer chunk = readyHead;
            // A non-empty ready queue is served before finished is checked, so chunks read before
            // a stop, including the end-of-stream chunk with size -1, still reach the consumer.
            if (chunk == null) {
                for (; ; ) {
                    // finished is checked under readyLock before every wait, and the reader sets
                    // it and notifies under the same lock, so the last notify cannot be missed.
                    if (finished) {
                        rethrowError();
                    }
                    readyLock.wait();
                    if ((chunk = readyHead) != null) {
                        break;
                    }
                }
            }
            // The whole ready list is detached; the rest is served from recycledHead without
            // locking.
            recycledHead = chunk.next;
            readyHead = readyTail = null;
            chunk.next = null;
            return chunk;
        }
    }

    @Override
    public void recycle(ChunkBuffer chunk) {
        // The reader will overwrite this buffer, so the caller must be done with it.
        enqueuePending(chunk);
    }

    private void startReader() throws Throwable {
        readerFuture = DownloadComponents.getIoExecutor().submit(readerTask);
    }

    private final Runnable readerTask = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            int r;
            do {
                try {
                    final ChunkBuffer chunk = obtainChunk();
                    // The -1 chunk at end of stream is still queued so the consumer sees the end.
                    chunk.size = r = stream.read(chunk.data);
                    addReady(chunk);
                } catch (Throwable e) {
                    try {
                        error = e;
                        e.printStackTrace();
                    } finally {
                        synchronized (readyLock) {
                            finished = true;
                            readyLock.notify();
                        }
                        AdLog.safeClose(stream);
                    }
                    return;
                }
                // -1 marks the end of the stream
            } while (r != -1);
            // Normal end: finished with no error, which rethrowError reports as 1069.
            synchronized (readyLock) {
                finished = true;
                readyLock.notify();
            }
            AdLog.safeClose(stream);
        }
    };

    private void addReady(ChunkBuffer chunk) {
        synchronized (readyLock) {
            // The consumer waits only while the ready queue is empty, so only the first chunk into
            // it needs a notify.
            if (readyTail == null) {
                readyHead = readyTail = chunk;
                readyLock.notify();
            } else {
                readyTail.next = chunk;
                readyTail = chunk;
            }
        }
    }

    private void enqueuePending(ChunkBuffer chunk) {
        synchronized (pendingLock) {
            // The reader waits only while the pending queue is empty, so only the first buffer
            // into it needs a notify.
            if (pendingTail == null) {
                pendingHead = pendingTail = chunk;
                pendingLock.notify();
            } else {
                pendingTail.next = chunk;
                pendingTail = chunk;
            }
        }
    }
}
