package com.ss.android.socialbase.downloader.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.ChunkRange;
import com.ss.android.socialbase.downloader.chunk.RangeUtils;
import com.ss.android.socialbase.downloader.constants.ProcessGroup;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.FilePathException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.exception.StatusCodeException;
import com.ss.android.socialbase.downloader.ipc.AdLog;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.downloader.sdk.core.api.callback.LocalProgressListener;
import downloader.chunk.AsyncChunkReader;
import downloader.chunk.ChunkReader;
import downloader.chunk.StreamChunkReader;
import downloader.logging.DownloadLogger;
import sdk.bundled.download.engine.downloader.depend.TaskListener;
import sdk.bundled.download.engine.downloader.monitor.DownloadMonitor;

/**
 * Runs download tasks on the download executor into savePath/saveName. A resumable task goes on
 * from its partial file (no further than the cached state says) with a Range request; a chunked
 * task whose server answers ranges is split over its connections (or its SizeChecker's count) and
 * read on the chunk executor. A task whose id is already running is not started again; its
 * listeners join the running task instead. MAIN and NOTIFICATION listeners are called on the main
 * thread, SUB listeners on the download thread.
 */
public class DownloadDispatcher {

    private static final String TAG = "DownloadDispatcher";
    /**
     * HTTP answered with a status other than 2xx.
     */
    private static final int ERROR_HTTP_STATUS = 1004;
    /**
     * Buffers each chunk's AsyncChunkReader may fill ahead of the writer.
     */
    private static final int CHUNK_BUFFERS = 4;

    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

    private final Map<Integer, DownloadTaskConfig> runningTasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadDispatcher() {
    }

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the task unless a task with the same id is running. A task without info is ignored.
     */
    public void tryDownload(final DownloadTaskConfig task) {
        final DownloadInfo info = task == null ? null : task.getDownloadInfo();
        if (info == null) {
            return;
        }
        if (runningTasks.putIfAbsent(info.getId(), task) != null) {
            task.addListenerToSameTask();
            return;
        }
        final DownloadInfo saved = DownloadComponents.getDownloadCache().getDownloadInfo(info.getId());
        DownloadComponents.getDownloadCache().saveDownloadInfo(info);
        info.setStatus(DownloadInfo.STATUS_PENDING);
        notifyListeners(task, new Event() {
            @Override
            public void call(TaskListener listener) {
                listener.onPending(info);
            }
        });
        DownloadComponents.getDownloadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runTask(task, saved);
            }
        });
    }

    /**
     * Adds a listener to the running task with this id; without one the listener is dropped.
     */
    public void addTaskListener(int id, TaskListener listener, ProcessGroup group, boolean current) {
        DownloadTaskConfig task = runningTasks.get(id);
        if (task != null && listener != null) {
            task.addListener(listener.hashCode(), listener, group, current);
        }
    }

    private void runTask(final DownloadTaskConfig task, DownloadInfo saved) {
        final DownloadInfo info = task.getDownloadInfo();
        DownloadResponse response = null;
        BufferedFileWriter writer = null;
        ChunkReader reader = null;
        try {
            info.setStatus(DownloadInfo.STATUS_RUNNING);
            info.setFailedException(null);
            notifyListeners(task, new Event() {
                @Override
                public void call(TaskListener listener) {
                    listener.onStart(info);
                }
            });
            DownloadComponents.notifyTaskStatus(task, DownloadInfo.STATUS_RUNNING);
            if (TextUtils.isEmpty(info.getSavePath()) || TextUtils.isEmpty(info.getSaveName())) {
                throw new FilePathException(info.getSavePath() + "/" + info.getSaveName());
            }
            File file = new File(info.getSavePath(), info.getSaveName());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new FilePathException(dir.getAbsolutePath());
            }

            long start = info.isResumable() && file.exists() ? file.length() : 0;
            if (start > 0 && saved != null) {
                start = saved.isFinished() ? 0 : Math.min(start, saved.getCurBytes());
            }
            info.setCurBytes(start);
            response = request(info, start > 0 || info.isChunked() ? start + "-" : null, false);
            boolean partial = response.getResponseCode() == 206;
            if (!partial) {
                start = 0;
                info.setCurBytes(0);
            }
            long total = parseLength(response.getResponseHeaderField("Content-Length"));
            total = total < 0 ? -1 : start + total;
            info.setTotalBytes(total);
            if (total > 0 && dir != null && dir.getUsableSpace() < total) {
                throw new InsufficientSpaceException(dir.getUsableSpace(), total);
            }

            int bufferSize = DownloadComponents.getBufferSize();
            writer = new BufferedFileWriter(file, bufferSize);
            writer.setLength(start);
            int count = (int) Math.min(total, task.getDownloadFactory() != null
                    ? task.getDownloadFactory().calculateSize(total)
                    : info.isChunked() ? info.getConnections() : 1);
            if (partial && start == 0 && count > 1) {
                DownloadResponse first = response;
                response = null; // the first chunk reads it
                readChunks(task, info, file, first, total, count);
            } else {
                writer.seek(start);
                reader = new StreamChunkReader(response.getInputStream(), bufferSize);
                DownloadChunk chunk = new DownloadChunk(info.getId(), 0, start, start, total > 0 ? total : Long.MAX_VALUE);
                readRange(task, info, Collections.singletonList(chunk), chunk, reader, writer, start);
            }
            writer.flushAndSync();
            if (total <= 0) {
                info.setTotalBytes(info.getCurBytes());
            }
            info.setStatus(DownloadInfo.STATUS_SUCCESS);
            DownloadComponents.getDownloadCache().saveDownloadInfo(info);
            close(reader, writer, response);
            runningTasks.remove(info.getId());
            notifyListeners(task, new Event() {
                @Override
                public void call(TaskListener listener) {
                    listener.onSuccess(info);
                }
            });
            DownloadComponents.notifyTaskStatus(task, DownloadInfo.STATUS_SUCCESS);
        } catch (Throwable th) {
            final BaseException error = th instanceof BaseException ? (BaseException) th : wrap(th);
            DownloadLogger.errorWithCause(TAG, "download " + info.getId() + " failed", th);
            info.setFailedException(error);
            info.setStatus(DownloadInfo.STATUS_FAILED);
            DownloadComponents.getDownloadCache().saveDownloadInfo(info);
            close(reader, writer, response);
            runningTasks.remove(info.getId());
            notifyListeners(task, new Event() {
                @Override
                public void call(TaskListener listener) {
                    listener.onFailed(info, error);
                }
            });
            DownloadComponents.notifyTaskStatus(task, DownloadInfo.STATUS_FAILED);
            DownloadMonitor.reportError(task.getProgressListener(), info, error, DownloadInfo.STATUS_FAILED);
        }
    }

    /**
     * Splits [0, total) into count chunks and reads them at once on the chunk executor, the first
     * from the open response, each other from its own range request. After a failure the current
     * bytes are the end of what was written from 0 without a gap, where a resume starts.
     */
    private void readChunks(final DownloadTaskConfig task, final DownloadInfo info, final File file,
                            DownloadResponse first, long total, int count) throws Throwable {
        final List<DownloadChunk> chunks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            chunks.add(new DownloadChunk(info.getId(), i, total * i / count, total * i / count, total * (i + 1) / count));
        }
        List<Future<Void>> futures = new ArrayList<>();
        for (DownloadChunk chunk : chunks) {
            futures.add(DownloadComponents.getChunkExecutor().submit(
                    readChunk(task, info, file, chunks, chunk, chunk.getChunkIndex() == 0 ? first : null)));
        }
        Throwable error = null;
        for (Future<Void> future : futures) {
            try {
                future.get();
            } catch (ExecutionException e) {
                error = error == null ? e.getCause() : error;
            }
        }
        if (error != null) {
            List<ChunkRange> written = new ArrayList<>();
            for (DownloadChunk chunk : chunks) {
                written.add(new DownloadChunk(info.getId(), chunk.getChunkIndex(), chunk.getStartOffset(),
                        chunk.getCurrentOffset(), chunk.getCurrentOffset()));
            }
            info.setCurBytes(RangeUtils.calculateStartOffset(written));
            throw error;
        }
    }

    private Callable<Void> readChunk(final DownloadTaskConfig task, final DownloadInfo info, final File file,
                                     final List<DownloadChunk> chunks, final DownloadChunk chunk, final DownloadResponse first) {
        return new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DownloadResponse response = first;
                ChunkReader reader = null;
                BufferedFileWriter writer = null;
                try {
                    if (response == null) {
                        response = request(info, chunk.getStartOffset() + "-" + (chunk.getEndOffset() - 1), true);
                    }
                    int bufferSize = DownloadComponents.getBufferSize();
                    reader = new AsyncChunkReader(response.getInputStream(), bufferSize, CHUNK_BUFFERS);
                    writer = new BufferedFileWriter(file, bufferSize);
                    writer.seek(chunk.getStartOffset());
                    readRange(task, info, chunks, chunk, reader, writer, 0);
                    return null;
                } catch (Throwable th) {
                    throw th instanceof BaseException ? (BaseException) th : wrap(th);
                } finally {
                    // A started AsyncChunkReader closes the stream itself, on its own thread.
                    close(reader, writer, reader == null ? response : null);
                }
            }
        };
    }

    /**
     * Writes what the reader gives at the chunk's current offset up to its end. The task's current
     * bytes are base plus the bytes written over all its chunks.
     */
    private void readRange(DownloadTaskConfig task, DownloadInfo info, List<DownloadChunk> chunks, DownloadChunk chunk,
                           ChunkReader reader, BufferedFileWriter writer, long base) throws Exception {
        while (chunk.getCurrentOffset() < chunk.getEndOffset()) {
            com.ss.android.socialbase.downloader.chunk.ChunkBuffer buffer = reader.nextChunk();
            if (buffer.size < 0) {
                break;
            }
            int length = (int) Math.min(buffer.size, chunk.getEndOffset() - chunk.getCurrentOffset());
            writer.write(buffer.data, 0, length);
            reader.recycle(buffer);
            int before;
            int percent;
            synchronized (chunks) {
                before = percent(info);
                chunk.setCurrentOffset(chunk.getCurrentOffset() + length);
                info.setCurBytes(base
                        + RangeUtils.calculateTotalRange(Collections.<ChunkRange>unmodifiableList(chunks)));
                percent = percent(info);
            }
            if (percent != before) {
                notifyProgress(task, info, percent);
            }
        }
        if (chunk.getEndOffset() != Long.MAX_VALUE && chunk.getCurrentOffset() < chunk.getEndOffset()) {
            throw new IOException("stream ended at " + chunk.getCurrentOffset() + " of " + chunk.getEndOffset());
        }
    }

    private static int percent(DownloadInfo info) {
        return info.getTotalBytes() > 0 ? (int) (info.getCurBytes() * 100 / info.getTotalBytes()) : -1;
    }

    /**
     * GET of the task's URL with its headers and, when range is given, "Range: bytes=range". A
     * status other than 2xx, or other than 206 when partial is asked, fails with 1004.
     */
    private static DownloadResponse request(DownloadInfo info, String range, boolean partial) throws Exception {
        List<HttpHeader> headers = new ArrayList<>();
        if (info.getHeaders() != null) {
            headers.addAll(info.getHeaders());
        }
        if (range != null) {
            headers.add(new HttpHeader("Range", "bytes=" + range));
        }
        DownloadResponse response = DownloadComponents.requestGet(true, 0, info.getUrl(), headers);
        if (response == null) {
            throw new BaseException(1022, "no response for " + info.getUrl());
        }
        int code = response.getResponseCode();
        if (code < 200 || code >= 300 || (partial && code != 206)) {
            response.cancel();
            throw new StatusCodeException(ERROR_HTTP_STATUS, code, "http status " + code);
        }
        return response;
    }

    /**
     * Stops the reader, writes out what the writer still buffers and closes it, then the response.
     */
    private static void close(ChunkReader reader, BufferedFileWriter writer, DownloadResponse response) {
        if (reader != null) {
            reader.cancel();
        }
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
        AdLog.safeClose(writer);
        if (response != null) {
            response.cancel();
        }
    }

    private void notifyProgress(DownloadTaskConfig task, final DownloadInfo info, int percent) {
        notifyListeners(task, new Event() {
            @Override
            public void call(TaskListener listener) {
                if (listener instanceof LocalProgressListener) {
                    ((LocalProgressListener) listener).onProgress(info);
                }
            }
        });
        if (percent >= 0) {
            DownloadComponents.notifyTaskProgress(task, percent);
        }
    }

    private interface Event {
        void call(TaskListener listener);
    }

    /**
     * Calls the event on every listener of the task, group by group, and then on the global task
     * listeners (on the calling thread).
     */
    private void notifyListeners(DownloadTaskConfig task, final Event event) {
        for (ProcessGroup group : ProcessGroup.values()) {
            List<TaskListener> listeners = new ArrayList<>();
            int count = task.getListenerCount(group);
            for (int i = 0; i < count; i++) {
                TaskListener listener = task.getListener(group, i);
                if (listener != null) {
                    listeners.add(listener);
                }
            }
            for (final TaskListener listener : listeners) {
                if (group == ProcessGroup.SUB) {
                    event.call(listener);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            event.call(listener);
                        }
                    });
                }
            }
        }
        List<TaskListener> globals = DownloadComponents.getTaskListeners();
        synchronized (globals) {
            for (TaskListener listener : globals) {
                event.call(listener);
            }
        }
    }

    private static BaseException wrap(Throwable th) {
        BaseException error = new BaseException(1000, String.valueOf(th));
        error.initCause(th);
        return error;
    }

    private static long parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
