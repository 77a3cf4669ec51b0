package com.ss.android.socialbase.downloader.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.ProcessGroup;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.FilePathException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.exception.StatusCodeException;
import com.ss.android.socialbase.downloader.ipc.AdLog;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.downloader.sdk.core.api.callback.LocalProgressListener;
import downloader.chunk.ChunkReader;
import downloader.chunk.StreamChunkReader;
import downloader.logging.DownloadLogger;
import sdk.bundled.download.engine.downloader.depend.TaskListener;
import sdk.bundled.download.engine.downloader.monitor.DownloadMonitor;

/**
 * Runs download tasks: one GET per task on the download executor, streamed into
 * savePath/saveName from the start. A task whose id is already running is not started again; its
 * listeners join the running task instead. MAIN and NOTIFICATION listeners are called on the main
 * thread, SUB listeners on the download thread.
 */
public class DownloadDispatcher {

    private static final String TAG = "DownloadDispatcher";
    /**
     * HTTP answered with a status other than 2xx.
     */
    private static final int ERROR_HTTP_STATUS = 1004;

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
                runTask(task);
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

    private void runTask(final DownloadTaskConfig task) {
        final DownloadInfo info = task.getDownloadInfo();
        DownloadResponse response = null;
        BufferedFileWriter writer = null;
        ChunkReader reader = null;
        try {
            info.setStatus(DownloadInfo.STATUS_RUNNING);
            info.setCurBytes(0);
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

            response = DownloadComponents.requestGet(true, 0, info.getUrl(), info.getHeaders());
            if (response == null) {
                throw new BaseException(1022, "no response for " + info.getUrl());
            }
            int code = response.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new StatusCodeException(ERROR_HTTP_STATUS, code, "http status " + code);
            }
            long total = parseLength(response.getResponseHeaderField("Content-Length"));
            info.setTotalBytes(total);
            if (total > 0 && dir != null && dir.getUsableSpace() < total) {
                throw new InsufficientSpaceException(dir.getUsableSpace(), total);
            }

            int bufferSize = DownloadComponents.getBufferSize();
            InputStream in = response.getInputStream();
            reader = new StreamChunkReader(in, bufferSize);
            writer = new BufferedFileWriter(file, bufferSize);
            writer.setLength(0);
            long written = 0;
            int lastPercent = -1;
            while (true) {
                com.ss.android.socialbase.downloader.chunk.interface__2 chunk = reader.nextChunk();
                if (chunk.synchronized__4 < 0) {
                    break;
                }
                writer.write(chunk.interface__5, 0, chunk.synchronized__4);
                written += chunk.synchronized__4;
                reader.recycle(chunk);
                info.setCurBytes(written);
                int percent = total > 0 ? (int) (written * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyProgress(task, info, percent);
                }
            }
            writer.flushAndSync();
            if (total <= 0) {
                info.setTotalBytes(written);
            }
            info.setStatus(DownloadInfo.STATUS_SUCCESS);
            DownloadComponents.getDownloadCache().saveDownloadInfo(info);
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
            notifyListeners(task, new Event() {
                @Override
                public void call(TaskListener listener) {
                    listener.onFailed(info, error);
                }
            });
            DownloadComponents.notifyTaskStatus(task, DownloadInfo.STATUS_FAILED);
            DownloadMonitor.reportError(task.getProgressListener(), info, error, DownloadInfo.STATUS_FAILED);
        } finally {
            if (reader != null) {
                reader.cancel();
            }
            AdLog.safeClose(writer);
            if (response != null) {
                response.cancel();
            }
            runningTasks.remove(info.getId());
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
