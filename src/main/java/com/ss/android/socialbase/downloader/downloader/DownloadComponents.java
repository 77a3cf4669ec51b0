/*
 * Holds the downloader's process-wide components as static fields and hands them out to the rest
 * of the library. init copies a DownloadRequestBuilder's overrides in through applySettings, fills
 * every slot still empty with a Default implementation, registers a connectivity receiver, and
 * then either starts the proxy service or prepares AdLog. Getters that find a slot empty create a
 * default lazily under the class lock, so callers can use them before init runs. Several fixed
 * thread pools sized from the processor count back the execute helpers. The HEAD and GET helpers
 * walk an ordered list of network-library indexes from getNetLibOrder, returning the first
 * non-null response and rethrowing the last failure.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.SyncStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.AbsDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultConnectionCounter;
import com.ss.android.socialbase.downloader.impls.DefaultConnectivityMonitor;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultHeadHttpService;
import com.ss.android.socialbase.downloader.impls.DefaultHttpService;
import com.ss.android.socialbase.downloader.impls.DefaultNetworkMonitor;
import com.ss.android.socialbase.downloader.impls.DefaultRangeReader;
import com.ss.android.socialbase.downloader.impls.DefaultSettingsProvider;
import com.ss.android.socialbase.downloader.impls.DefaultSizeChecker;
import com.ss.android.socialbase.downloader.impls.DefaultStatusHandler;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.ProcessDownloadProxy;
import com.ss.android.socialbase.downloader.ipc.AdLog;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.DownloadHttpService;
import com.ss.android.socialbase.downloader.network.DownloadResponse;
import com.ss.android.socialbase.downloader.network.HeadHttpService;
import com.ss.android.socialbase.downloader.network.HeadResponse;
import com.ss.android.socialbase.downloader.network.HostResolver;

import ext.download.lib.base.core.app.AppContextHolder;
import ext.download.lib.base.core.callback.ProcessChannel;
import ext.download.lib.base.core.callback.RemoteConfig;
import ext.download.lib.base.core.callback.ServiceTask;
import ext.download.lib.base.core.callback.SyncListener;
import ext.download.lib.base.core.callback.TaskProgressListener;
import downloader.config.DownloadSettings;
import downloader.logging.DownloadLogger;
import ext.download.lib.base.core.monitor.ConfigListener;
import ext.download.lib.base.core.monitor.NetworkMonitorLogger;
import ext.download.lib.base.core.monitor.TaskMonitor;
import ext.download.lib.base.core.thread.NamedThreadFactory;
import sdk.bundled.download.engine.downloader.depend.TaskListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Every member is static, so all state here is shared by every caller in the process; most lazy
 * slots are guarded by the class monitor, and the listener lists by their own monitors.
 */
public class DownloadComponents {
    // 是否已初始化
    private static volatile boolean initialized = false;

    /**
     * No instances are ever made; all access goes through the static members.
     */
    private DownloadComponents() {}

    /**
     * Keeps only the first non-null context, stored as its application context, and passes that
     * same context to AppContextHolder. Any later call, even with a different context, is ignored.
     */
    public static synchronized void setContext(Context context) {
        if (context != null && DownloadComponents.context == null) {
            DownloadComponents.context = context.getApplicationContext();
            AppContextHolder.getInstance().init(DownloadComponents.context);
        }
    }

    /**
     * A null argument leaves the current executor in place, so a builder that omits a pool cannot
     * clear one installed earlier; the other executor setters follow the same rule.
     */
    private static void setDownloadExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.downloadExecutor = executor;
        }
    }

    private static void setCpuExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.cpuExecutor = executor;
        }
    }

    private static void setMixExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.mixExecutor = executor;
        }
    }

    private static void setMainExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.mainExecutor = executor;
        }
    }

    private static void setIoExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.ioExecutor = executor;
        }
    }

    private static void setDbExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.dbExecutor = executor;
        }
    }

    /**
     * Public, unlike most executor setters, so the chunk pool can be replaced outside a builder;
     * null is still ignored, and once set the lazy pool in getChunkExecutor is never created.
     */
    public static void setChunkExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.chunkExecutor = executor;
        }
    }

    /**
     * Only read when createOkHttpBuilder runs, so it must be set before the first getOkHttpClient
     * call for the shared client to use it.
     */
    public static void setDispatcherExecutor(ExecutorService executor) {
        if (executor != null) {
            DownloadComponents.dispatcherExecutor = executor;
        }
    }

    // getter方法
    public static synchronized Context getContext() {
        return context;
    }

    /**
     * Double-checked lazy creation: the volatile field is read without the lock on the fast path
     * and re-checked under the class lock, so concurrent first callers all receive the same
     * DefaultSettingsProvider. An instance installed by init or a builder is returned as is.
     */
    public static SettingsProvider getSettingsProvider() {
        if (settingsProvider != null) {
            return settingsProvider;
        }
        synchronized (DownloadComponents.class) {
            if (settingsProvider == null) {
                settingsProvider = new DefaultSettingsProvider();
            }
        }
        return settingsProvider;
    }

    /**
     * Same lazy pattern as getSettingsProvider, so this never returns null; getStatusCode relies
     * on it.
     */
    public static ConnectionCounter getConnectionCounter() {
        if (connectionCounter == null) {
            synchronized (DownloadComponents.class) {
                if (connectionCounter == null) {
                    connectionCounter = new DefaultConnectionCounter();
                }
            }
        }
        return connectionCounter;
    }

    public static AbsDownloadCache getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloadComponents.class) {
                if (downloadCache == null) {
                    downloadCache = new DefaultDownloadCache();
                }
            }
        }
        return downloadCache;
    }

    /**
     * Returns null until setDownloadConfig receives a non-null config; no default is created here.
     */
    public static synchronized DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    /**
     * Null unless a builder supplied a handler; nothing here creates one.
     */
    public static DownloadHandler getDownloadHandler() {
        synchronized (DownloadComponents.class) {
            return downloadHandler;
        }
    }

    /**
     * The HEAD client that requestHead uses whenever netType is not 1; created lazily if init has
     * not run.
     */
    public static HeadHttpService getHttpClient() {
        if (httpClient == null) {
            synchronized (DownloadComponents.class) {
                if (httpClient == null) {
                    httpClient = new DefaultHeadHttpService();
                }
            }
        }
        return httpClient;
    }

    public static DownloadMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            synchronized (DownloadComponents.class) {
                if (networkMonitor == null) {
                    networkMonitor = new DefaultNetworkMonitor();
                }
            }
        }
        return networkMonitor;
    }

    /**
     * Zero unless a builder set a non-zero max retry count.
     */
    public static int getRetryCount() {
        return retryCount;
    }

    // 执行器getter方法
    public static ExecutorService getDownloadExecutor() {
        // Falls back to the shared CPU pool when no download executor was supplied, so in that
        // case both getters refer to the same threads.
        return downloadExecutor != null ? downloadExecutor : getCpuExecutor();
    }

    /**
     * Fixed pool of cpuThreads threads over an unbounded queue: since the queue never fills, the
     * pool never grows past its core size and never rejects for capacity. Example: on 4 processors
     * it holds 5 threads.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadComponents.class) {
                if (cpuExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        cpuThreads,
                        cpuThreads,
                        15L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory("DownloadThreadPool-cpu-fixed", true));
                    
                    try {
                        // Lets idle core threads exit after the 15-second keep-alive; a failure
                        // here is only printed, so the pool is still published below.
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    cpuExecutor = executor;
                }
            }
        }
        return cpuExecutor;
    }

    /**
     * Sized at twice the processor count plus one, e.g. 9 threads on 4 processors, with the same
     * unbounded queue and idle timeout as the CPU pool.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadComponents.class) {
                if (chunkExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        chunkThreads,
                        chunkThreads,
                        15L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory("DownloadThreadPool-chunk-fixed", true));

                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    chunkExecutor = executor;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * A pool of its own with the same size as the CPU pool; it also backs getMainExecutor and
     * getIoExecutor when those were not supplied.
     */
    public static ExecutorService getMixExecutor() {
        if (mixExecutor == null) {
            synchronized (DownloadComponents.class) {
                if (mixExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        mixThreads,
                        mixThreads,
                        15L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory("DownloadThreadPool-mix-fixed", true));
                    
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    mixExecutor = executor;
                }
            }
        }
        return mixExecutor;
    }

    public static ExecutorService getMainExecutor() {
        // Main and io fall back to the same mix pool, so without overrides work sent to either
        // competes for those threads.
        return mainExecutor != null ? mainExecutor : getMixExecutor();
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getMixExecutor();
    }

    /**
     * Separate pool of dbThreads threads, built on first use like the others; only executeOnDb
     * queues onto it.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadComponents.class) {
                if (dbExecutor == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        dbThreads,
                        dbThreads,
                        15L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory("DownloadThreadPool-db-fixed", true));
                    
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    dbExecutor = executor;
                }
            }
        }
        return dbExecutor;
    }

    // 执行器相关方法
    public static void executeAsync(Runnable runnable) {
        // Always queues onto the download executor, whatever thread calls it.
        executeOn(runnable, false);
    }

    /**
     * Null is ignored. With directExecute true the runnable runs synchronously on the calling
     * thread unless AdLog reports the main thread, in which case it is queued exactly as
     * executeAsync would.
     */
    public static void executeOn(Runnable runnable, boolean directExecute) {
        if (runnable == null) {
            return;
        }
        if (directExecute && !AdLog.isMainThread()) {
            runnable.run();
        } else {
            getDownloadExecutor().execute(runnable);
        }
    }

    /**
     * Same rule as executeOn, but the queued path uses the CPU pool.
     */
    public static void executeOnCpu(Runnable runnable, boolean directExecute) {
        if (runnable == null) {
            return;
        }
        if (directExecute && !AdLog.isMainThread()) {
            runnable.run();
        } else {
            getCpuExecutor().execute(runnable);
        }
    }

    /**
     * Has no flag: any caller that AdLog does not report as the main thread runs the task inline,
     * so the db pool only receives work submitted from the main thread.
     */
    public static void executeOnDb(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (!AdLog.isMainThread()) {
            runnable.run();
        } else {
            getDbExecutor().execute(runnable);
        }
    }

    // 其他getter方法
    public static FileResolver getFileResolver() {
        return fileResolver;
    }

    /**
     * Null unless a builder supplied one; getSystemHostResolver is the separate, lazily created
     * resolver.
     */
    public static HostResolver getHostResolver() {
        return hostResolver;
    }

    /**
     * Wraps OkHttp's Dns.SYSTEM, so lookups go through the platform resolver and throw
     * UnknownHostException for names that do not resolve.
     */
    public static HostResolver getSystemHostResolver() {
        if (systemHostResolver == null) {
            synchronized (DownloadComponents.class) {
                if (systemHostResolver == null) {
                    systemHostResolver = new HostResolver() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return systemHostResolver;
    }

    /**
     * The service doRequestGet uses for every attempt index other than 1; created lazily so it is
     * never null.
     */
    public static DownloadHttpService getDefaultHttpService() {
        if (defaultHttpService == null) {
            synchronized (DownloadComponents.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new DefaultHttpService();
                }
            }
        }
        return defaultHttpService;
    }

    /**
     * The builder-supplied GET service used for attempt index 1; when it is null that attempt
     * throws and the next index is tried.
     */
    public static DownloadHttpService getHttpService() {
        return httpService;
    }

    public static synchronized boolean hasHttpService() {
        return hasHttpService;
    }

    /**
     * Null unless set; requestHead with netType 1 then throws BaseException and
     * requestHeadWithRetry moves on to the next index.
     */
    public static HeadHttpService getNativeHttpClient() {
        return nativeHttpClient;
    }

    public static SizeChecker getCacheSizeChecker() {
        if (sizeChecker == null) {
            synchronized (DownloadComponents.class) {
                if (sizeChecker == null) {
                    sizeChecker = new DefaultSizeChecker();
                }
            }
        }
        return sizeChecker;
    }

    public static DownloadMonitor getConnectivityMonitor() {
        if (connectivityMonitor == null) {
            synchronized (DownloadComponents.class) {
                if (connectivityMonitor == null) {
                    connectivityMonitor = new DefaultConnectivityMonitor();
                }
            }
        }
        return connectivityMonitor;
    }

    public static RangeReader getRangeReader() {
        if (rangeReader == null) {
            synchronized (DownloadComponents.class) {
                if (rangeReader == null) {
                    rangeReader = new DefaultRangeReader();
                }
            }
        }
        return rangeReader;
    }

    public static StatusHandler getStatusHandler() {
        if (statusHandler == null) {
            synchronized (DownloadComponents.class) {
                if (statusHandler == null) {
                    statusHandler = new DefaultStatusHandler();
                }
            }
        }
        return statusHandler;
    }

    /**
     * True by default, but applySettings overwrites it with builder.isEnabled() on every call.
     */
    public static boolean getAppLaunchFlag() {
        return appLaunchFlag;
    }

    public static ProcessChannel getProcessChannel() {
        return processChannel;
    }

    public static TaskMonitor getTaskMonitor() {
        return taskMonitor;
    }

    /**
     * Turns true through a builder flag or startHandleService; startHandleService sets it back to
     * false if starting fails.
     */
    public static boolean isServiceStarted() {
        synchronized (DownloadComponents.class) {
            return serviceStarted;
        }
    }

    /**
     * 8192 unless a builder passed a value above 1024.
     */
    public static int getBufferSize() {
        synchronized (DownloadComponents.class) {
            return bufferSize;
        }
    }

    /**
     * Returns the live list that addServiceTasks fills, not a copy.
     */
    public static List<ServiceTask> getServiceTasks() {
        return serviceTasks;
    }

    // 其他setter方法
    private static void setSettingsProvider(SettingsProvider provider) {
        if (provider != null) {
            settingsProvider = provider;
        }
    }

    private static void setConnectionCounter(ConnectionCounter counter) {
        if (counter != null) {
            connectionCounter = counter;
        }
    }

    /**
     * Non-positive values are ignored; init later clamps the stored value to at most cpuThreads.
     */
    private static void setMaxThreads(int threads) {
        if (threads > 0) {
            maxThreads = threads;
        }
    }

    public static void setNativeHttpClient(HeadHttpService client) {
        if (client != null) {
            nativeHttpClient = client;
        }
    }

    public static void setFileResolver(FileResolver resolver) {}

    /**
     * hasHttpService is recomputed even when the argument is null, so it reports whether any
     * service has been set so far, not just by this call.
     */
    public static void setHttpService(DownloadHttpService service) {
        if (service != null) {
            httpService = service;
        }
        hasHttpService = (httpService != null);
    }

    private static void setSizeChecker(SizeChecker checker) {
        if (checker != null) {
            sizeChecker = checker;
        }
    }

    public static void setProcessChannel(ProcessChannel channel) {
        if (channel != null) {
            processChannel = channel;
        }
    }

    private static void setStatusHandler(StatusHandler handler) {
        if (handler != null) {
            statusHandler = handler;
        }
    }

    /**
     * Only unregisters when an earlier registration succeeded and a context exists; the flag is
     * cleared only after a successful unregister, so a call that throws leaves it set.
     */
    static synchronized void unregisterNetworkReceiver() {
        try {
            if (receiverRegistered && networkReceiver != null && context != null) {
                context.unregisterReceiver(networkReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies builder overrides without init's one-shot guard or default filling, so it can run
     * before or after init.
     */
    static synchronized void applyBuilder(DownloadRequestBuilder builder) {
        applySettings(builder);
    }

    /**
     * Runs once per process: any later call logs an error and returns without applying its
     * builder.
     */
    static synchronized void init(DownloadRequestBuilder builder) {
        if (initialized) {
            DownloadLogger.error("DownloadComponentManager", "component has init");
            return;
        }

        // Captured before applySettings so the branch below can tell whether this builder is what
        // turned serviceStarted on.
        final boolean oldServiceStarted = serviceStarted;
        applySettings(builder);

        // 默认初始化
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }
        if (connectivityMonitor == null) {
            connectivityMonitor = new DefaultConnectivityMonitor();
        }
        if (networkMonitor == null) {
            networkMonitor = new DefaultNetworkMonitor();
        }
        if (connectionCounter == null) {
            connectionCounter = new DefaultConnectionCounter();
        }
        if (downloadCache == null) {
            downloadCache = new DefaultDownloadCache();
        }
        if (sizeChecker == null) {
            sizeChecker = new DefaultSizeChecker();
        }
        if (statusHandler == null) {
            statusHandler = new DefaultStatusHandler();
        }
        if (rangeReader == null) {
            rangeReader = new DefaultRangeReader();
        }
        // Clamps the thread count into 1..cpuThreads. Example with 4 processors: a request for 16
        // becomes 5, and an unset 0 also becomes 5.
        if (maxThreads <= 0 || maxThreads > cpuThreads) {
            maxThreads = cpuThreads;
        }

        // Uses the stored context; if none was set, registerReceiver throws inside
        // registerNetworkReceiver, the throwable is printed and receiverRegistered stays false.
        registerNetworkReceiver();
        
        // Starts the proxy service only when this builder newly asked for it and the current
        // process is not the downloader process. Otherwise AdLog is prepared, handed to the
        // download executor when called on the main thread and run inline elsewhere.
        if (serviceStarted && !oldServiceStarted && !AdLog.isDownloaderProcess()) {
            ProcessDownloadProxy.getInstance(true).startService();
        } else {
            if (AdLog.isMainThread()) {
                ExecutorService executor = DownloadComponents.getDownloadExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Context ctx = DownloadComponents.getContext();
                            if (ctx != null) {
                                AdLog.prepare(ctx);
                            }
                        }
                    });
                }
            } else {
                Context ctx = DownloadComponents.getContext();
                if (ctx != null) {
                    AdLog.prepare(ctx);
                }
            }
        }
        // Set last, so an exception thrown above leaves the guard open and init can be called
        // again.
        initialized = true;
    }

    /**
     * Copies only values the builder actually set: nulls, a zero thread or retry count and buffer
     * sizes of 1024 or less leave current values alone, and serviceStarted can be turned on but
     * never off here. The app-launch flag is the exception and is overwritten on every call.
     */
    private static void applySettings(DownloadRequestBuilder builder) {
        if (builder != null) {
            if (builder.getContext() != null) {
                setContext(builder.getContext());
            }
            if (builder.getSettingsProvider() != null) {
                setSettingsProvider(builder.getSettingsProvider());
            }
            if (builder.getConnectionCounter() != null) {
                setConnectionCounter(builder.getConnectionCounter());
            }
            if (builder.getSizeChecker() != null) {
                setSizeChecker(builder.getSizeChecker());
            }
            if (builder.getProcessChannel() != null) {
                setProcessChannel(builder.getProcessChannel());
            }
            // Routed through setMaxThreads, which additionally drops negative values.
            if (builder.getMaxThreads() != 0) {
                setMaxThreads(builder.getMaxThreads());
            }
            if (builder.getNetworkClient() != null) {
                setHttpService(builder.getNetworkClient());
            }
            if (builder.getNativeHttpClient() != null) {
                setNativeHttpClient(builder.getNativeHttpClient());
            }
            if (builder.getDownloadConfig() != null) {
                setDownloadConfig(builder.getDownloadConfig());
            }
            if (builder.getCpuExecutor() != null) {
                setCpuExecutor(builder.getCpuExecutor());
            }
            if (builder.getDownloadExecutor() != null) {
                setDownloadExecutor(builder.getDownloadExecutor());
            }
            if (builder.getMixExecutor() != null) {
                setMixExecutor(builder.getMixExecutor());
            }
            if (builder.getMainExecutor() != null) {
                setMainExecutor(builder.getMainExecutor());
            }
            if (builder.getIoExecutor() != null) {
                setIoExecutor(builder.getIoExecutor());
            }
            if (builder.getDatabaseExecutor() != null) {
                setDbExecutor(builder.getDatabaseExecutor());
            }
            if (builder.getChunkExecutor() != null) {
                setChunkExecutor(builder.getChunkExecutor());
            }
            if (builder.getDispatcherExecutor() != null) {
                setDispatcherExecutor(builder.getDispatcherExecutor());
            }
            // addServiceTasks only adds while the task list is still empty, so the first builder
            // with callbacks wins and later ones are dropped.
            if (!builder.getCallbacks().isEmpty()) {
                addServiceTasks(builder.getCallbacks());
            }
            if (builder.getDownloadHandler() != null) {
                downloadHandler = builder.getDownloadHandler();
            }
            // Must exceed 1024 to replace the buffer size: 1024 is ignored, 4096 is taken.
            if (builder.getBufferSize() > 1024) {
                bufferSize = builder.getBufferSize();
            }
            if (builder.getStatusHandler() != null) {
                setStatusHandler(builder.getStatusHandler());
            }
            if (builder.isServiceStarted()) {
                serviceStarted = true;
            }
            if (builder.getMaxRetryCount() != 0) {
                retryCount = builder.getMaxRetryCount();
            }
            // setRemoteConfig also reloads DownloadSettings and may fill the kllk constants from
            // the config's json.
            if (builder.getRemoteConfig() != null) {
                setRemoteConfig(builder.getRemoteConfig());
            }
            if (builder.getHostResolver() != null) {
                hostResolver = builder.getHostResolver();
            }
            setAppLaunchFlag(builder.isEnabled());
            if (builder.getTaskMonitor() != null) {
                setTaskMonitor(builder.getTaskMonitor());
            }
        }
    }

    /**
     * The emptiness check makes repeated builders add their callbacks only once in total; the add
     * itself holds the list's lock.
     */
    private static void addServiceTasks(List<? extends ServiceTask> list) {
        if (serviceTasks.isEmpty()) {
            synchronized (serviceTasks) {
                serviceTasks.addAll(list);
            }
        }
    }

    /**
     * Marks the service started before trying, so a second call returns early; any throwable
     * resets the flag so a later call can retry.
     */
    public static synchronized void startHandleService() {
        if (serviceStarted) {
            return;
        }
        serviceStarted = true;
        try {
            Intent intent = new Intent(getContext(), DownloadHandleService.class);
            intent.setAction("com.ss.android.downloader.action.MULTI_PROCESS_NOTIFY");
            getContext().startService(intent);

            // Outside the downloader process the proxy service is started as well.
            if (!AdLog.isDownloaderProcess()) {
                ProcessDownloadProxy.getInstance(true).startService();
            }
        } catch (Throwable e) {
            serviceStarted = false;
            e.printStackTrace();
        }
    }

    /**
     * Null and duplicates are rejected, so each registered listener is called at most once per
     * notification.
     */
    public static void addSyncListener(SyncListener listener) {
        synchronized (syncListeners) {
            if (listener != null && !syncListeners.contains(listener)) {
                syncListeners.add(listener);
            }
        }
    }

    public static void removeSyncListener(SyncListener listener) {
        synchronized (syncListeners) {
            if (listener != null && syncListeners.contains(listener)) {
                syncListeners.remove(listener);
            }
        }
    }

    /**
     * Listeners are called while holding the list lock, so add and remove calls from other threads
     * wait until the loop ends. Only SYNC_START and SYNC_SUCCESS notify anything; after
     * SYNC_SUCCESS every listener is dropped, so each must register again for the next sync.
     */
    public static void notifySyncState(SyncStatus state) {
        synchronized (syncListeners) {
            for (SyncListener listener : syncListeners) {
                if (listener != null) {
                    if (state == SyncStatus.SYNC_START) {
                        listener.onSyncStart();
                    } else if (state == SyncStatus.SYNC_SUCCESS) {
                        listener.onSyncSuccess();
                    }
                }
            }
            // 同步成功后移除所有监听器
            if (state == SyncStatus.SYNC_SUCCESS) {
                syncListeners.clear();
            }
        }
    }

    /**
     * Null is ignored, but unlike addSyncListener duplicates are kept.
     */
    public static void addTaskListener(TaskListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (taskListeners) {
            taskListeners.add(listener);
        }
    }

    /**
     * Returns the shared list itself, not a copy, so callers see later additions.
     */
    public static List<TaskListener> getTaskListeners() {
        synchronized (taskListeners) {
            return taskListeners;
        }
    }

    /**
     * Calls each non-null listener while holding the list's lock; notifyTaskStatus below follows
     * the same pattern with onStatusChanged.
     */
    public static void notifyTaskProgress(DownloadTaskConfig task, int progress) {
        synchronized (progressListeners) {
            for (TaskProgressListener listener : progressListeners) {
                if (listener != null) {
                    listener.onProgress(task, progress);
                }
            }
        }
    }

    public static void notifyTaskStatus(DownloadTaskConfig task, int status) {
        synchronized (progressListeners) {
            for (TaskProgressListener listener : progressListeners) {
                if (listener != null) {
                    listener.onStatusChanged(task, status);
                }
            }
        }
    }

    private static void setAppLaunchFlag(boolean launched) {
        appLaunchFlag = launched;
    }

    /**
     * Only supplies the default for isNotAutoBootService; a value from the settings takes
     * precedence.
     */
    public static void setAutoBootDisabled(boolean disabled) {
        autoBootDisabled = disabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The switch_not_auto_boot_service setting wins when present; autoBootDisabled only provides
     * the fallback, mapped to 1 or 0. Any value above 0 means true.
     */
    public static boolean isNotAutoBootService() {
        return DownloadSettings.empty().getInt(
            "switch_not_auto_boot_service",
            autoBootDisabled ? 1 : 0
        ) > 0;
    }

    public static void setConfigListener(ConfigListener listener) {
        configListener = listener;
    }

    /**
     * Never null: installs a listener that ignores all events on first use when none was set, so
     * callers can report without checking.
     */
    @NonNull
    public static ConfigListener getConfigListener() {
        if (configListener == null) {
            configListener = new ConfigListener() {
                @Override
                public void onEvent(int level, String message, JSONObject json) {}
                
                @Override
                public void onReport(int level, String message, JSONObject json) {}
            };
        }
        return configListener;
    }

    /**
     * Since getConnectionCounter always returns an instance, the result is whatever the counter
     * reports for this key and url.
     */
    public static int getStatusCode(String key, String url) {
        ConnectionCounter counter = getConnectionCounter();
        return counter != null ? counter.getStatusCode(key, url) : 0;
    }

    /**
     * Null info yields 0 without consulting the counter.
     */
    public static int getTaskStatusCode(DownloadInfo info) {
        return info == null ? 0 : getStatusCode(info.getKey(), info.getUrl());
    }

    /**
     * Never null: falls back to DownloadConstants.EMPTY_JSON. Each call with a config reads
     * getJson again and retries filling kllk if it is still empty.
     */
    @NonNull
    public static JSONObject getRemoteJson() {
        if (remoteConfig != null && remoteConfig.getJson() != null) {
            JSONObject json = remoteConfig.getJson();
            applyRemoteKllk(json);
            return json;
        }
        return DownloadConstants.EMPTY_JSON;
    }

    /**
     * Fills DownloadConstants.kllk only while it is still empty, so the first non-empty remote
     * value sticks, and derives upperKllk from it. A json without the key gives optString's empty
     * string, which leaves kllk empty for a later json to fill.
     */
    private static void applyRemoteKllk(JSONObject json) {
        if (json != null && TextUtils.isEmpty(DownloadConstants.kllk)) {
            DownloadConstants.kllk = json.optString("kllk");
            if (!TextUtils.isEmpty(DownloadConstants.kllk)) {
                DownloadConstants.upperKllk = DownloadConstants.kllk.toUpperCase();
            }
        }
    }

    /**
     * Stores the config before reloading DownloadSettings, then copies kllk from its json; the
     * argument must be non-null because getJson is called on it.
     */
    public static void setRemoteConfig(RemoteConfig remote) {
        remoteConfig = remote;
        DownloadSettings.loadSettings();
        applyRemoteKllk(remote.getJson());
    }

    private static void setTaskMonitor(TaskMonitor monitor) {
        if (monitor != null) {
            taskMonitor = monitor;
        }
    }

    /**
     * Null leaves the current config. Only a DefaultSettingsProvider is told about the change; a
     * custom provider is not notified.
     */
    public static synchronized void setDownloadConfig(DownloadConfig config) {
        if (config != null) {
            downloadConfig = config;
            if (settingsProvider instanceof DefaultSettingsProvider) {
                ((DefaultSettingsProvider) settingsProvider).onDownloadConfigChanged();
            }
        }
    }

    /**
     * The receiver object is created once and reused; registration is attempted again on a later
     * call only if no earlier attempt succeeded.
     */
    private static void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * netType 1 picks the native HEAD client, any other value the lazily created default one. The
     * timing report sits in finally, so it is sent on success and on IOException (with a null
     * response); the BaseException thrown for a missing client happens before the try and is not
     * reported.
     */
    private static HeadResponse requestHead(String url, List<HttpHeader> headers, int netType, boolean enableLog, DownloadInfo info) throws BaseException, IOException {

        HeadHttpService httpClient = netType == 1 ? getNativeHttpClient() : getHttpClient();

        if (httpClient == null) {
            throw new BaseException(1022, new IOException("httpService not exist, netLib = " + netType));
        }

        long startTime = 0;
        HeadResponse response = null;
        IOException requestException = null;
        try {
            if (enableLog) {
                startTime = System.currentTimeMillis();
            }
            response = httpClient.head(url, headers);
            return response;
        } catch (IOException e) {
            requestException = e;
            throw e;
        } finally {
            if (enableLog) {
                NetworkMonitorLogger.reportRequest(response, url, null, System.currentTimeMillis() - startTime, "head", netType, requestException, info);
            }
        }
    }


    /**
     * Plain GET with no host pinning, mode 0 and no logging; with allowFallback false the mode
     * becomes 2 inside requestGetWithHost.
     */
    public static DownloadResponse requestGet(boolean allowFallback, int method, String url, List<HttpHeader> headers) throws Exception {
        return requestGetWithHost(allowFallback, method, url, null, headers, 0, false, null);
    }

    /**
     * @noinspection AlibabaMethodTooLong
     */
    public static DownloadResponse requestGetWithHost(boolean allowFallback, int method, String url, String hostAddress, List<HttpHeader> headers, int currentAttempt, boolean enableLog, DownloadInfo info) throws Exception {
        // A non-empty hostAddress is sent as an extra header, added to the caller's list when one
        // is passed, and forces mode 1, which tries index 0 only. Otherwise, refusing fallback
        // forces mode 2, index 1 only; with fallback allowed currentAttempt picks the order.
        List<HttpHeader> finalHeaders = headers;
        int finalAttempt = currentAttempt;
        if (!TextUtils.isEmpty(hostAddress)) {
            if (finalHeaders == null) {
                finalHeaders = new ArrayList<>();
            }
            finalHeaders.add(new HttpHeader("ss_d_request_host_ip_114", hostAddress));
            finalAttempt = 1;
        } else if (!allowFallback) {
            finalAttempt = 2;
        }
        Exception requestException = null;
        // A null response or an exception moves on to the next index. Only the last exception is
        // rethrown once all fail; if every attempt returned null without throwing, null is
        // returned.
        for (int attempt : getNetLibOrder(finalAttempt)) {
            try {
                DownloadResponse response = doRequestGet(method, url, hostAddress, finalHeaders, attempt, enableLog, info);
                if (response != null) {
                    return response;
                }
            } catch (Exception exception) {
                requestException = exception;
            }
        }
        if (requestException != null) {
            throw requestException;
        }
        return null;
    }

    /**
     * Index 1 uses the builder-supplied service, any other index the default one. Reporting
     * follows the same finally pattern as requestHead but also passes hostAddress.
     */
    private static DownloadResponse doRequestGet(int method, String url, String hostAddress, List<HttpHeader> headers, int attempt, boolean enableLog, DownloadInfo info) throws BaseException, IOException {
        DownloadHttpService httpService = attempt == 1 ? getHttpService() : getDefaultHttpService();
        if (httpService == null) {
            throw new BaseException(1022, new IOException("httpService not exist, netLib = " + attempt));
        }
        long startTime = 0;
        DownloadResponse response = null;
        IOException requestException = null;
        try {
            if (enableLog) {
                startTime = System.currentTimeMillis();
            }
            response = httpService.downloadWithConnection(method, url, headers);
            return response;
        } catch (IOException e) {
            requestException = e;
            throw e;
        } finally {
            if (enableLog) {
                NetworkMonitorLogger.reportRequest(response, url, hostAddress, System.currentTimeMillis() - startTime, "get", attempt, requestException, info);
            }
        }
    }

    /**
     * Mode 0 with no logging: the native HEAD client is tried first, then the default one.
     */
    public static HeadResponse requestHeadDefault(String str, List<HttpHeader> list) throws Exception {
        return requestHeadWithRetry(str, list, 0, false, null);
    }

    /**
     * The retryCount parameter is used as a getNetLibOrder mode, not a count, and hides the field
     * of the same name. Failures are handled as in requestGetWithHost: the first non-null response
     * wins, and the last exception is rethrown.
     */
    public static HeadResponse requestHeadWithRetry(String url, List<HttpHeader> headers, int retryCount, boolean enableLog, DownloadInfo info) throws Exception {
        Exception exception = null;
        for (int i : getNetLibOrder(retryCount)) {
            try {
                HeadResponse response = requestHead(url, headers, i, enableLog, info);
                if (response != null) {
                    return response;
                }
            } catch (Exception exception2) {
                exception = exception2;
            }
        }
        if (exception != null) {
            throw exception;
        }
        return null;
    }

    // 根据模式返回依次尝试的网络库
    private static int[] getNetLibOrder(int attempt) {
        // Mode 1 gives {0}, mode 2 gives {1}, mode 3 gives {0, 1}, any other value, including 0,
        // gives {1, 0}. Index 1 means the builder GET service or the native HEAD client; index 0
        // means the default ones.
        if (attempt != 1) {
            if (attempt != 2) {
                if (attempt != 3) {
                    return new int[]{1, 0};
                }
                return new int[]{0, 1};
            }
            return new int[]{1};
        }
        return new int[]{0};
    }

    /**
     * Read and written in registerNetworkReceiver under init's class lock and in the synchronized
     * unregisterNetworkReceiver.
     */
    private static boolean receiverRegistered = false;
    private static volatile Context context;
    private static volatile SettingsProvider settingsProvider;
    private static volatile ConnectionCounter connectionCounter;
    /**
     * Kept within 1..cpuThreads by init.
     */
    private static int maxThreads;
    private static volatile AbsDownloadCache downloadCache;
    private static volatile SizeChecker sizeChecker;
    private static volatile HeadHttpService nativeHttpClient;
    private static FileResolver fileResolver;
    private static volatile HostResolver hostResolver;
    private static volatile HostResolver systemHostResolver;
    /**
     * Kept in step with httpService by setHttpService; read through the synchronized
     * hasHttpService.
     */
    private static boolean hasHttpService;
    private static volatile DownloadHttpService httpService;
    private static volatile DownloadHttpService defaultHttpService;
    private static volatile DownloadConfig downloadConfig;
    private static volatile HeadHttpService httpClient;
    /**
     * Example: 8 processors give 9 threads each for the cpu, mix and db pools and 17 for the chunk
     * pool.
     */
    private static final int cpuThreads = Runtime.getRuntime().availableProcessors() + 1;
    private static final int chunkThreads = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    private static final int mixThreads = cpuThreads;
    private static final int dbThreads = mixThreads;
    private static volatile ExecutorService downloadExecutor;
    private static volatile ExecutorService cpuExecutor;
    private static volatile ExecutorService mixExecutor;
    private static volatile ExecutorService mainExecutor;
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService dbExecutor;
    private static volatile ExecutorService chunkExecutor;
    private static volatile ExecutorService dispatcherExecutor;


    private static volatile boolean serviceStarted = false;
    private static volatile DownloadHandler downloadHandler;
    private static volatile TaskMonitor taskMonitor;

    private static volatile NetworkChangeReceiver networkReceiver;
    private static volatile DownloadMonitor connectivityMonitor;
    private static volatile DownloadMonitor networkMonitor;
    private static volatile RangeReader rangeReader;
    /**
     * Guarded by synchronizing on the list itself, as are progressListeners and taskListeners.
     */
    private static final List<SyncListener> syncListeners = new ArrayList<SyncListener>();
    private static final List<TaskProgressListener> progressListeners = new ArrayList<TaskProgressListener>();
    /**
     * The list reference never changes; its contents are guarded by its own lock in
     * addTaskListener.
     */
    private static volatile List<TaskListener> taskListeners = new ArrayList<TaskListener>();
    private static boolean appLaunchFlag = true;
    private static volatile ProcessChannel processChannel;
    private static volatile RemoteConfig remoteConfig;
    private static volatile StatusHandler statusHandler;
    /**
     * Replaced only by builder values above 1024.
     */
    private static int bufferSize = 8192;
    private static ConfigListener configListener;
    private static int retryCount;

    /**
     * Filled at most once, by the first builder that supplies callbacks.
     */
    private static final List<ServiceTask> serviceTasks = new ArrayList<ServiceTask>();
    
    // OkHttpClient相关
    private static volatile OkHttpClient okHttpClient = null;
    
    /**
     * Built once from createOkHttpBuilder and cached; a dispatcherExecutor set afterwards does not
     * affect this client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadComponents.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }
    
    /**
     * Returns a fresh builder on each call with 30-second connect, read and write timeouts,
     * connection retry, redirects and an HTTP/1.1-only protocol list. A Dispatcher is added only
     * when dispatcherExecutor was set; otherwise OkHttp's own default dispatcher is kept.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
               .readTimeout(30000, TimeUnit.MILLISECONDS)
               .writeTimeout(30000, TimeUnit.MILLISECONDS)
               .retryOnConnectionFailure(true)
               .followRedirects(true)
               .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        
        if (dispatcherExecutor != null) {
            builder.dispatcher(new Dispatcher(dispatcherExecutor));
        }
        return builder;
    }
    /**
     * Read only by isNotAutoBootService, as the default when the setting is absent.
     */
    private static boolean autoBootDisabled = false;

}
