/*
 * Collects the settings and callbacks for one download task and then starts it. Scalar settings
 * (names, paths, URLs, network and retry flags) go straight into a DownloadInfo.Builder and become
 * a DownloadInfo only when start() builds it; callback objects are held in plain fields. Task
 * listeners are kept per ProcessGroup in three SparseArrays keyed by an int (the listener's
 * hashCode by default), alongside taskListeners, which keeps just the latest listener per group,
 * and listenerTypes, which maps each key to its group. start() builds the info, reports it to
 * DownloadMonitor if the cache has no entry for its id, installs a size checker and hands this
 * config to DownloadDispatcher; putAll, copyFrom and setListeners move listeners between configs.
 * This config's listener arrays are locked on themselves when changed.
 */
package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.constants.DownloadStrategy;
import com.ss.android.socialbase.downloader.constants.ProcessGroup;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadDispatcher;
import com.ss.android.socialbase.downloader.downloader.RangeReader;
import com.ss.android.socialbase.downloader.downloader.SizeChecker;
import com.ss.android.socialbase.downloader.downloader.StatusHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;

import app.downloader.sdk.core.api.callback.ILocalInfoCallback;
import app.downloader.sdk.core.api.callback.LocalBooleanSupplier;
import app.downloader.sdk.core.api.callback.LocalChecker;
import app.downloader.sdk.core.api.callback.LocalErrorHandler;
import app.downloader.sdk.core.api.callback.LocalJsonCallback;
import app.downloader.sdk.core.api.callback.LocalQuery;
import app.downloader.sdk.core.api.callback.LocalTaskRecord;
import app.downloader.sdk.core.api.callback.LocalTimeChecker;
import app.downloader.sdk.core.api.callback.LocalUriResolver;
import sdk.bundled.download.engine.downloader.depend.ChunkListener;
import sdk.bundled.download.engine.downloader.depend.DownloadInterceptor;
import sdk.bundled.download.engine.downloader.depend.ErrorListener;
import sdk.bundled.download.engine.downloader.depend.FileListener;
import sdk.bundled.download.engine.downloader.depend.FinishListener;
import sdk.bundled.download.engine.downloader.depend.ProgressListener;
import sdk.bundled.download.engine.downloader.depend.SizeListener;
import sdk.bundled.download.engine.downloader.depend.SpeedListener;
import sdk.bundled.download.engine.downloader.depend.StatusListener;
import sdk.bundled.download.engine.downloader.depend.TaskListener;
import downloader.logging.DownloadLogger;
import sdk.bundled.download.engine.downloader.monitor.DownloadMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadTaskConfig {

    /**
     * Set by setDownloadFactory, or replaced in start() by initDownloadFactory when the built info
     * has a positive size limit.
     */
    private SizeChecker downloadFactory;

    private StatusHandler retryListener;

    private SpeedListener speedListener;

    private ErrorListener errorListener;

    private ChunkListener chunkListener;

    private SizeListener sizeListener;

    private ProgressListener progressListener;

    private FinishListener finishListener;

    private StatusListener statusListener;

    /**
     * Holds one listener per group, the one most recently added through an add method or
     * addListener with z true, so earlier listeners of that group are only reachable through the
     * arrays. A ConcurrentHashMap, so it is used without an extra lock.
     */
    private final Map<ProcessGroup, TaskListener> taskListeners = new ConcurrentHashMap<>();

    /**
     * Maps a listener key to its group; removeListener with z false uses it to find which
     * taskListeners entry to drop. putAll and copyFrom leave it unchanged.
     */
    private final SparseArray<ProcessGroup> listenerTypes = new SparseArray<>();

    private boolean isWaiting = false;

    /**
     * Kept in insertion order and free of duplicates by addInterceptor; getInterceptor and
     * addInterceptor lock on the list.
     */
    private final List<DownloadInterceptor> interceptors = new ArrayList<>();

    /**
     * Setters accumulate values here; they reach downloadInfo only when start() calls build, which
     * replaces any DownloadInfo given to the constructor.
     */
    private DownloadInfo.Builder taskInfoBuilder = new DownloadInfo.Builder();

    /**
     * The main, sub and notification arrays are chosen by getListenerArray; SparseArray keeps
     * entries sorted by key, so positions follow key order, not insertion order.
     */
    private final SparseArray<TaskListener> mainListeners = new SparseArray<>();

    private final SparseArray<TaskListener> subListeners = new SparseArray<>();

    private final SparseArray<TaskListener> notificationListeners = new SparseArray<>();

    private FileListener fileListener;

    private RangeReader downloadListener;

    /**
     * Null until start() runs or the DownloadInfo constructor is used; getDownloadId and
     * isFinished guard against that.
     */
    private DownloadInfo downloadInfo;

    public FileListener getFileListener() {
        return fileListener;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    /**
     * Like every builder-backed setter, this changes only the next DownloadInfo that start()
     * builds, not one already held.
     */
    public DownloadTaskConfig setName(String name) {
        taskInfoBuilder.name(name);
        return this;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setWaiting(boolean isWaiting) {
        this.isWaiting = isWaiting;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public SizeListener getSizeListener() {
        return sizeListener;
    }

    public RangeReader getDownloadListener() {
        return downloadListener;
    }

    /**
     * False while no DownloadInfo exists yet.
     */
    public boolean isFinished() {
        if (downloadInfo != null) {
            return downloadInfo.isFinished();
        }
        return false;
    }

    public SizeChecker getDownloadFactory() {
        return downloadFactory;
    }

    public DownloadTaskConfig setResumable(boolean enabled) {
        taskInfoBuilder.resumable(enabled);
        return this;
    }

    public FinishListener getFinishListener() {
        return finishListener;
    }

    public ChunkListener getChunkListener() {
        return chunkListener;
    }

    /**
     * start() overwrites this with its own checker when the built info's size limit is positive.
     */
    public DownloadTaskConfig setDownloadFactory(SizeChecker downloadFactory) {
        this.downloadFactory = downloadFactory;
        return this;
    }

    public SpeedListener getSpeedListener() {
        return speedListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public DownloadTaskConfig setWifiOnly(boolean enabled) {
        taskInfoBuilder.wifiOnly(enabled);
        return this;
    }

    public DownloadTaskConfig setRetryTimes(int i) {
        taskInfoBuilder.retryTimes(i);
        return this;
    }

    /**
     * Keys the listener by its hashCode, so adding the same listener twice reuses one slot; a null
     * listener is ignored.
     */
    public DownloadTaskConfig addSubListener(TaskListener listener) {
        if (listener == null) {
            return this;
        }
        return addSubListener(listener.hashCode(), listener);
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadTaskConfig setSingleThread(boolean singleThread) {
        taskInfoBuilder.singleThread(singleThread);
        return this;
    }

    public DownloadTaskConfig setUserAgent(String userAgent) {
        taskInfoBuilder.userAgent(userAgent);
        return this;
    }

    /**
     * Wraps an existing DownloadInfo, so getDownloadId and isFinished answer before start(); the
     * builder still starts empty.
     */
    public DownloadTaskConfig(DownloadInfo info) {
        this();
        downloadInfo = info;
    }

    /**
     * Reads downloadInfo, so it must run after the builder is built. With a positive size limit it
     * installs a checker whose calculateSize returns 1 for every length; otherwise any factory set
     * earlier is kept.
     */
    private void initDownloadFactory() {
        if (downloadInfo.getSizeLimit() > 0) {
            setDownloadFactory(new SizeChecker() {
                @Override
                public int calculateSize(long j) {
                    return 1;
                }
            });
        }
    }

    /**
     * Leaves downloadInfo null until start() builds one.
     */
    public DownloadTaskConfig(){}

    public DownloadTaskConfig setNotificationEnabled(boolean enabled) {
        taskInfoBuilder.notificationEnabled(enabled);
        return this;
    }

    public DownloadTaskConfig setSavePath(String savePath) {
        taskInfoBuilder.savePath(savePath);
        return this;
    }

    public DownloadTaskConfig setAllowCellular(boolean enabled) {
        taskInfoBuilder.allowCellular(enabled);
        return this;
    }

    public DownloadTaskConfig setSilent(boolean enabled) {
        taskInfoBuilder.silent(enabled);
        return this;
    }

    public DownloadTaskConfig setFollowRedirect(boolean enabled) {
        taskInfoBuilder.followRedirect(enabled);
        return this;
    }

    public DownloadTaskConfig setPriority(int i) {
        taskInfoBuilder.priority(i);
        return this;
    }

    public DownloadTaskConfig setRetryOnError(boolean enabled) {
        taskInfoBuilder.retryOnError(enabled);
        return this;
    }

    public DownloadTaskConfig setAutoOpen(boolean enabled) {
        taskInfoBuilder.autoOpen(enabled);
        return this;
    }

    public DownloadTaskConfig setDeleteOnError(boolean enabled) {
        taskInfoBuilder.deleteOnError(enabled);
        return this;
    }

    public DownloadTaskConfig setTitle(String title) {
        taskInfoBuilder.title(title);
        return this;
    }

    public DownloadTaskConfig setRetryListener(StatusHandler retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public DownloadTaskConfig setSupportPartial(boolean enabled) {
        taskInfoBuilder.supportPartial(enabled);
        return this;
    }

    public DownloadTaskConfig setTag(String tag) {
        taskInfoBuilder.tag(tag);
        return this;
    }

    public DownloadTaskConfig setDescription(String description) {
        taskInfoBuilder.description(description);
        return this;
    }

    /**
     * Stores the listener under key i, records it as the latest SUB listener and maps i to SUB.
     * Reusing a key replaces the earlier listener in the array; a null listener changes nothing.
     */
    public DownloadTaskConfig addSubListener(int i, TaskListener listener) {
        if (listener != null) {
            synchronized (subListeners) {
                subListeners.put(i, listener);
            }
            taskListeners.put(ProcessGroup.SUB, listener);
            synchronized (listenerTypes) {
                listenerTypes.put(i, ProcessGroup.SUB);
            }
        }
        return this;
    }

    public DownloadTaskConfig setSaveName(String saveName) {
        taskInfoBuilder.saveName(saveName);
        return this;
    }

    public DownloadTaskConfig setAutoDelete(boolean enabled) {
        taskInfoBuilder.autoDelete(enabled);
        return this;
    }

    public DownloadTaskConfig setMaxSize(int i) {
        taskInfoBuilder.maxSize(i);
        return this;
    }

    /**
     * Returns the list itself, not a copy; changes made through it skip the duplicate check and
     * the lock used by addInterceptor.
     */
    @NonNull
    public List<DownloadInterceptor> getInterceptors() {
        return interceptors;
    }

    public DownloadTaskConfig setHost(String host) {
        taskInfoBuilder.host(host);
        return this;
    }

    /**
     * Same hashCode keying and null handling as addSubListener, for the notification group.
     */
    public DownloadTaskConfig addNotificationListener(TaskListener listener) {
        if (listener == null) {
            return this;
        }
        return addNotificationListener(listener.hashCode(), listener);
    }

    public DownloadTaskConfig setPart(int i) {
        taskInfoBuilder.part(i);
        return this;
    }

    public DownloadTaskConfig setPreload(boolean enabled) {
        taskInfoBuilder.preload(enabled);
        return this;
    }

    public DownloadTaskConfig setDownloadListener(RangeReader rangeReader) {
        downloadListener = rangeReader;
        return this;
    }

    public DownloadTaskConfig setBreakpoint(boolean enabled) {
        taskInfoBuilder.breakpoint(enabled);
        return this;
    }

    public DownloadTaskConfig setChunked(boolean enabled) {
        taskInfoBuilder.chunked(enabled);
        return this;
    }

    public DownloadTaskConfig setSilentSave(boolean enabled) {
        taskInfoBuilder.silentSave(enabled);
        return this;
    }

    /**
     * 0 when no DownloadInfo exists yet.
     */
    public int getDownloadId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    /**
     * Order: build the info, report it to DownloadMonitor only if the cache has no entry for this
     * id, install the size checker, then hand the config to the dispatcher. Returns the built id.
     */
    public int start() {
        downloadInfo = taskInfoBuilder.build();
        // Looks up the cache by the freshly built id; a task the cache already knows is not
        // reported again.
        DownloadInfo cachedInfo = DownloadComponents.getDownloadCache().getDownloadInfo(this.downloadInfo.getId());
        if (cachedInfo == null) {
            DownloadMonitor.reportTask(this, null, 0);
        }
        initDownloadFactory();
        DownloadDispatcher.getInstance().tryDownload(this);
        return downloadInfo == null ? 0 : this.downloadInfo.getId();
    }

    /**
     * Registers every non-null listener of the group with the dispatcher under this task's id,
     * holding the array's lock while iterating.
     */
    private void notifyListeners(ProcessGroup downloadProcessType) {
        final SparseArray<TaskListener> listenerArray = getListenerArray(downloadProcessType);
        synchronized (listenerArray) {
            for (int i = 0; i < listenerArray.size(); i++) {
                TaskListener listener = listenerArray.get(listenerArray.keyAt(i));
                if (listener != null) {
                    DownloadDispatcher.getInstance().addTaskListener(getDownloadId(), listener, downloadProcessType, false);
                }
            }
        }
    }

    public DownloadTaskConfig setAutoResume(boolean enabled) {
        taskInfoBuilder.autoResume(enabled);
        return this;
    }

    public DownloadTaskConfig setForceDownload(boolean enabled) {
        taskInfoBuilder.forceDownload(enabled);
        return this;
    }

    public DownloadTaskConfig addNotificationListener(int i, TaskListener listener) {
        if (listener != null) {
            synchronized (notificationListeners) {
                notificationListeners.put(i, listener);
            }
            taskListeners.put(ProcessGroup.NOTIFICATION, listener);
            synchronized (listenerTypes) {
                listenerTypes.put(i, ProcessGroup.NOTIFICATION);
            }
        }
        return this;
    }

    public DownloadTaskConfig setMimeType(String mimeType) {
        taskInfoBuilder.mimeType(mimeType);
        return this;
    }

    /**
     * Same hashCode keying and null handling as addSubListener, for the main group.
     */
    public DownloadTaskConfig addMainListener(TaskListener listener) {
        if (listener == null) {
            return this;
        }
        return addMainListener(listener.hashCode(), listener);
    }

    /**
     * Same storage steps as addSubListener(int, ...), with MAIN as the group.
     */
    public DownloadTaskConfig addMainListener(int i, TaskListener listener) {
        if (listener != null) {
            synchronized (mainListeners) {
                mainListeners.put(i, listener);
            }
            taskListeners.put(ProcessGroup.MAIN, listener);
            synchronized (listenerTypes) {
                listenerTypes.put(i, ProcessGroup.MAIN);
            }
        }
        return this;
    }

    public DownloadTaskConfig setTempPath(String tempPath) {
        taskInfoBuilder.tempPath(tempPath);
        return this;
    }

    public StatusHandler getRetryListener() {
        return retryListener;
    }

    public DownloadTaskConfig setKeepAlive(boolean enabled) {
        taskInfoBuilder.keepAlive(enabled);
        return this;
    }

    public DownloadTaskConfig setHeaders(List<HttpHeader> list) {
        taskInfoBuilder.headers(list);
        return this;
    }

    public DownloadTaskConfig setRanges(int[] ranges) {
        taskInfoBuilder.ranges(ranges);
        return this;
    }

    public DownloadTaskConfig setFileListener(FileListener listener) {
        fileListener = listener;
        return this;
    }

    public DownloadTaskConfig setAllowRange(boolean enabled) {
        taskInfoBuilder.allowRange(enabled);
        return this;
    }

    public DownloadTaskConfig setFinishListener(FinishListener listener) {
        finishListener = listener;
        return this;
    }

    public DownloadTaskConfig setReferer(String referer) {
        taskInfoBuilder.referer(referer);
        return this;
    }

    public DownloadTaskConfig setStatusListener(StatusListener listener) {
        statusListener = listener;
        return this;
    }

    public DownloadTaskConfig setMinSize(int i) {
        taskInfoBuilder.minSize(i);
        return this;
    }

    public DownloadTaskConfig setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public DownloadTaskConfig setLength(long length) {
        taskInfoBuilder.length(length);
        return this;
    }

    public DownloadTaskConfig setSpeedListener(SpeedListener listener) {
        speedListener = listener;
        return this;
    }

    /**
     * Returns null for any group other than MAIN, SUB and NOTIFICATION; callers check for that.
     */
    public SparseArray<TaskListener> getListenerArray(ProcessGroup downloadProcessType) {
        if (downloadProcessType == ProcessGroup.MAIN) {
            return mainListeners;
        }
        if (downloadProcessType == ProcessGroup.SUB) {
            return subListeners;
        }
        if (downloadProcessType == ProcessGroup.NOTIFICATION) {
            return notificationListeners;
        }
        return null;
    }

    public DownloadTaskConfig setChunkListener(ChunkListener listener) {
        chunkListener = listener;
        return this;
    }

    public DownloadTaskConfig setSizeListener(SizeListener listener) {
        sizeListener = listener;
        return this;
    }

    /**
     * Gives only the latest listener of the group, or null if none was recorded or it was removed.
     */
    public TaskListener getListenerByType(ProcessGroup downloadProcessType) {
        return taskListeners.get(downloadProcessType);
    }

    /**
     * Removes from target every key that appears in keys, whatever the values. Both arrays must be
     * non-null, otherwise nothing happens.
     */
    private void removeKeys(SparseArray target, SparseArray keys) {
        if (target == null || keys == null) {
            return;
        }
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            target.remove(keys.keyAt(i));
        }
    }

    public DownloadTaskConfig setEtag(String etag) {
        taskInfoBuilder.etag(etag);
        return this;
    }

    public DownloadTaskConfig setUrlArray(String[] urls) {
        taskInfoBuilder.urlArray(urls);
        return this;
    }

    public DownloadTaskConfig setConnections(int i) {
        taskInfoBuilder.connections(i);
        return this;
    }

    public DownloadTaskConfig setUrlList(List<String> list) {
        taskInfoBuilder.urlList(list);
        return this;
    }

    /**
     * Null for an index at or past the end of the list.
     */
    public DownloadInterceptor getInterceptor(int i) {
        synchronized (interceptors) {
            if (i < interceptors.size()) {
                return interceptors.get(i);
            }
            return null;
        }
    }

    /**
     * With z true, the group's entry in taskListeners is removed and, if present, used in place of
     * the passed listener; then the first array slot holding that exact object is removed. With z
     * false, key i is removed from the array, and if listenerTypes maps i to a group that still
     * has a taskListeners entry, that entry and the mapping are dropped. Example: after
     * addMainListener(7, a), removeListener(7, null, MAIN, false) clears key 7 and MAIN's latest
     * listener.
     */
    public void removeListener(int i, TaskListener listener, ProcessGroup downloadProcessType, boolean z) {
        SparseArray<TaskListener> listenerArray = getListenerArray(downloadProcessType);
        // Groups without an array only affect taskListeners, and only when z is true.
        if (listenerArray == null) {
            if (z && taskListeners.containsKey(downloadProcessType)) {
                taskListeners.remove(downloadProcessType);
                return;
            }
            return;
        }
        synchronized (listenerArray) {
            if (z) {
                if (taskListeners.containsKey(downloadProcessType)) {
                    listener = taskListeners.get(downloadProcessType);
                    taskListeners.remove(downloadProcessType);
                }
                if (listener != null) {
                    int indexOfValue = listenerArray.indexOfValue(listener);
                    if (indexOfValue >= 0 && indexOfValue < listenerArray.size()) {
                        listenerArray.removeAt(indexOfValue);
                    }
                }
            } else {
                listenerArray.remove(i);
                synchronized (listenerTypes) {
                    // The group comes from listenerTypes, not from the passed type, so it is the
                    // group recorded when key i was added.
                    ProcessGroup processGroup = listenerTypes.get(i);
                    if (processGroup != null && taskListeners.containsKey(processGroup)) {
                        taskListeners.remove(processGroup);
                        listenerTypes.remove(i);
                    }
                }
            }
        }
    }

    public DownloadTaskConfig setChunkSize(long chunkSize) {
        taskInfoBuilder.chunkSize(chunkSize);
        return this;
    }

    public DownloadTaskConfig setStrategy(DownloadStrategy strategy) {
        taskInfoBuilder.strategy(strategy);
        return this;
    }

    public DownloadTaskConfig setErrorListener(ErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public DownloadTaskConfig setReadAllBytes(boolean enabled) {
        taskInfoBuilder.readAllBytes(enabled);
        return this;
    }

    /**
     * Each element goes through addInterceptor, so nulls and duplicates are skipped; a null or
     * empty list does nothing.
     */
    public DownloadTaskConfig addInterceptors(List<DownloadInterceptor> list) {
        if (list == null || list.isEmpty()) {
            return this;
        }
        for (DownloadInterceptor interceptor : list) {
            addInterceptor(interceptor);
        }
        return this;
    }

    public DownloadTaskConfig setExtra(JSONObject extra) {
        taskInfoBuilder.extra(extra);
        return this;
    }

    public DownloadTaskConfig setRangeArray(int[] ranges) {
        taskInfoBuilder.rangeArray(ranges);
        return this;
    }

    /**
     * Attaches this config's MAIN and SUB listeners to the task registered under the same id
     * instead of starting a download; NOTIFICATION listeners are not passed on. It then reports
     * BaseException 1003 with the progressListener to DownloadMonitor.
     */
    public void addListenerToSameTask() {
        DownloadLogger.debug("DownloadTask", "same task just " +
                "tryDownloading, so add listener in last task instead " +
                "of tryDownload");
        notifyListeners(ProcessGroup.MAIN);
        notifyListeners(ProcessGroup.SUB);
        DownloadMonitor.reportError(progressListener, downloadInfo,
                new BaseException(1003, "has another same task, add Listener to old task"), 0);
    }

    /**
     * 0 for a group without an array.
     */
    public int getListenerCount(ProcessGroup processType) {
        SparseArray<TaskListener> listenerArray = getListenerArray(processType);
        if (listenerArray == null) {
            return 0;
        }
        synchronized (listenerArray) {
            return listenerArray.size();
        }
    }

    /**
     * index is a position in key order, not a key: with keys 5 and 2, index 0 returns the listener
     * under key 2. Returns null for a negative index or one at or past the size.
     */
    public TaskListener getListener(ProcessGroup processType, int index) {
        SparseArray<TaskListener> listenerArray = getListenerArray(processType);
        if (listenerArray == null || index < 0) {
            return null;
        }
        synchronized (listenerArray) {
            if (index < listenerArray.size()) {
                return listenerArray.get(listenerArray.keyAt(index));
            }
            return null;
        }
    }

    /**
     * Replaces target's contents with source's non-null entries under the same keys.
     */
    private void copyListeners(SparseArray<TaskListener> target, SparseArray<TaskListener> source) {
        target.clear();
        for (int i = 0; i < source.size(); i++) {
            int keyAt = source.keyAt(i);
            TaskListener listener = source.get(keyAt);
            if (listener != null) {
                target.put(keyAt, listener);
            }
        }
    }

    /**
     * A null listener is ignored. With z true the listener also becomes the group's latest in
     * taskListeners and index is mapped to the group; the array always gets it under index when
     * the group has one.
     */
    public void addListener(int index, TaskListener listener, ProcessGroup processType, boolean z) {
        if (listener == null) {
            return;
        }
        if (z && taskListeners != null) {
            taskListeners.put(processType, listener);
            synchronized (listenerTypes) {
                listenerTypes.put(index, processType);
            }
        }
        SparseArray<TaskListener> listenerArray = getListenerArray(processType);
        if (listenerArray == null) return;
        synchronized (listenerArray) {
            listenerArray.put(index, listener);
        }
    }

    /**
     * Assigns the same field as setFileListener but returns nothing, so it cannot be chained.
     */
    public void setFileListenerQuiet(FileListener listener) {
        this.fileListener = listener;
    }

    /**
     * Merges another config's listeners into this one. taskListeners gains only groups this config
     * lacks (this {MAIN:a} plus other {MAIN:b, SUB:d} gives {MAIN:a, SUB:d}), while array entries
     * from the other config replace those with equal keys and keep the rest (this {1:a} plus other
     * {1:b, 2:c} gives {1:b, 2:c}). Any Throwable is printed and swallowed, leaving arrays merged
     * so far in place.
     */
    public void putAll(DownloadTaskConfig downloadTaskConfig) {
        for (Map.Entry<ProcessGroup, TaskListener> next : downloadTaskConfig.taskListeners.entrySet()) {
            if (next != null && !taskListeners.containsKey(next.getKey())) {
                taskListeners.put(next.getKey(), next.getValue());
            }
        }
        try {
            if (downloadTaskConfig.mainListeners.size() != 0) {
                synchronized (mainListeners) {
                    removeKeys(mainListeners, downloadTaskConfig.mainListeners);
                    copyArray(downloadTaskConfig.mainListeners, mainListeners);
                }
            }
            if (downloadTaskConfig.subListeners.size() != 0) {
                synchronized (subListeners) {
                    removeKeys(subListeners, downloadTaskConfig.subListeners);
                    copyArray(downloadTaskConfig.subListeners, subListeners);
                }
            }
            if (downloadTaskConfig.notificationListeners.size() != 0) {
                synchronized (notificationListeners) {
                    removeKeys(notificationListeners, downloadTaskConfig.notificationListeners);
                    copyArray(downloadTaskConfig.notificationListeners, notificationListeners);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Replaces the group's array with the non-null entries of listeners; a null array or another
     * group changes nothing. taskListeners and listenerTypes are not updated.
     */
    public void setListeners(SparseArray<TaskListener> listeners, ProcessGroup processType) {
        if (!(listeners == null)) {
            try {
                if (processType == ProcessGroup.MAIN) {
                    synchronized (mainListeners) {
                        copyListeners(mainListeners, listeners);
                    }
                } else if (processType == ProcessGroup.SUB) {
                    synchronized (subListeners) {
                        copyListeners(subListeners, listeners);
                    }
                } else if (processType == ProcessGroup.NOTIFICATION) {
                    synchronized (notificationListeners) {
                        copyListeners(notificationListeners, listeners);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Overwrites this config's callbacks, taskListeners, listener arrays and interceptors with the
     * other's; unlike putAll, none of this config's listeners survive. The builder, downloadInfo,
     * isWaiting, the Local callbacks, taskRecords and listenerTypes are left as they were.
     */
    public void copyFrom(DownloadTaskConfig downloadTaskConfig) {
        retryListener = downloadTaskConfig.retryListener;
        downloadFactory = downloadTaskConfig.downloadFactory;
        taskListeners.clear();
        taskListeners.putAll(downloadTaskConfig.taskListeners);
        synchronized (mainListeners) {
            mainListeners.clear();
            copyArray(downloadTaskConfig.mainListeners, mainListeners);
        }
        synchronized (subListeners) {
            subListeners.clear();
            copyArray(downloadTaskConfig.subListeners, subListeners);
        }
        synchronized (notificationListeners) {
            notificationListeners.clear();
            copyArray(downloadTaskConfig.notificationListeners, notificationListeners);
        }
        fileListener = downloadTaskConfig.fileListener;
        finishListener = downloadTaskConfig.finishListener;
        statusListener = downloadTaskConfig.statusListener;
        progressListener = downloadTaskConfig.progressListener;
        chunkListener = downloadTaskConfig.chunkListener;
        sizeListener = downloadTaskConfig.sizeListener;
        downloadListener = downloadTaskConfig.downloadListener;
        speedListener = downloadTaskConfig.speedListener;
        errorListener = downloadTaskConfig.errorListener;
        synchronized (interceptors) {
            interceptors.clear();
            interceptors.addAll(downloadTaskConfig.interceptors);
        }
    }

    /**
     * Puts every source entry, nulls included, into target and overwrites equal keys; unlike
     * copyListeners it neither clears target nor skips nulls.
     */
    private void copyArray(SparseArray source, SparseArray target) {
        if (source == null || target == null) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            int keyAt = source.keyAt(i);
            target.put(keyAt, source.get(keyAt));
        }
    }

    /**
     * Duplicates are detected with contains, that is by equals; order of first addition is kept.
     */
    public DownloadTaskConfig addInterceptor(DownloadInterceptor interceptor) {
        synchronized (interceptors) {
            if ((interceptor != null) && !interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
        }
        return this;
    }

    /**
     * These callbacks are only stored and returned here, through fluent setters named after each
     * field.
     */
    private ILocalInfoCallback infoCallback;

    private LocalChecker checker;

    private LocalBooleanSupplier booleanSupplier;

    private LocalErrorHandler errorHandler;

    private LocalQuery query;

    private LocalTimeChecker timeChecker;

    private LocalJsonCallback jsonCallback;

    private LocalUriResolver uriResolver;

    /**
     * Appends and indexed reads lock on the list itself; copyFrom does not copy it.
     */
    private final List<LocalTaskRecord> taskRecords = new ArrayList<>();

    public ILocalInfoCallback getInfoCallback() {
        return infoCallback;
    }

    public DownloadTaskConfig infoCallback(ILocalInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
        return this;
    }

    public LocalChecker getChecker() {
        return checker;
    }

    public DownloadTaskConfig checker(LocalChecker checker) {
        this.checker = checker;
        return this;
    }

    public LocalBooleanSupplier getBooleanSupplier() {
        return booleanSupplier;
    }

    public DownloadTaskConfig booleanSupplier(LocalBooleanSupplier booleanSupplier) {
        this.booleanSupplier = booleanSupplier;
        return this;
    }

    public LocalErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public DownloadTaskConfig errorHandler(LocalErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public LocalQuery getQuery() {
        return query;
    }

    public DownloadTaskConfig query(LocalQuery query) {
        this.query = query;
        return this;
    }

    public LocalTimeChecker getTimeChecker() {
        return timeChecker;
    }

    public DownloadTaskConfig timeChecker(LocalTimeChecker timeChecker) {
        this.timeChecker = timeChecker;
        return this;
    }

    public LocalJsonCallback getJsonCallback() {
        return jsonCallback;
    }

    public DownloadTaskConfig jsonCallback(LocalJsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
        return this;
    }

    public LocalUriResolver getUriResolver() {
        return uriResolver;
    }

    public DownloadTaskConfig uriResolver(LocalUriResolver uriResolver) {
        this.uriResolver = uriResolver;
        return this;
    }

    /**
     * The live list, in the order records were added.
     */
    public List<LocalTaskRecord> getTaskRecords() {
        return taskRecords;
    }

    /**
     * null for an index outside the list.
     */
    public LocalTaskRecord getTaskRecord(int index) {
        synchronized (taskRecords) {
            return index >= 0 && index < taskRecords.size() ? taskRecords.get(index) : null;
        }
    }

    /**
     * null is ignored.
     */
    public DownloadTaskConfig addTaskRecord(LocalTaskRecord record) {
        if (record != null) {
            synchronized (taskRecords) {
                taskRecords.add(record);
            }
        }
        return this;
    }
}
