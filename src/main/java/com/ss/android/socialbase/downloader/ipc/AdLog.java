package com.ss.android.socialbase.downloader.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.Closeable;
import java.util.List;

/**
 * Downloader helpers: closing streams, thread and process checks, error wrapping.
 */
public class AdLog {

    /**
     * Name suffix of the separate downloader process.
     */
    private static final String DOWNLOADER_PROCESS_SUFFIX = ":downloader";

    private static volatile String processName;

    private AdLog() {
    }

    /**
     * Closes each non-null argument in order; close failures are ignored.
     */
    public static void safeClose(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True when this process's name ends with ":downloader". False without a context.
     */
    public static boolean isDownloaderProcess() {
        String name = getProcessName(DownloadComponents.getContext());
        return name != null && name.endsWith(DOWNLOADER_PROCESS_SUFFIX);
    }

    /**
     * Background preparation after setup: remembers the context, resolves the process name once
     * and creates the download cache.
     */
    public static void prepare(Context context) {
        DownloadComponents.setContext(context);
        getProcessName(context);
        DownloadComponents.getDownloadCache();
    }

    /**
     * Always throws. A BaseException is rethrown as it is; anything else is wrapped with code 1000
     * and the tag in its message.
     */
    public static void rethrow(Throwable throwable, String tag) throws BaseException {
        if (throwable instanceof BaseException) {
            throw (BaseException) throwable;
        }
        BaseException wrapped = new BaseException(1000, tag + ": " + throwable);
        wrapped.initCause(throwable);
        throw wrapped;
    }

    private static String getProcessName(Context context) {
        if (processName != null || context == null) {
            return processName;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return processName;
    }
}
