/*
 * Collects download settings through chained setters and turns them into a DownloadRequest. You
 * construct it with a Context and call any setters, each of which stores one value and returns the
 * builder. Then build passes the builder itself to DownloadRequest. The settings cover executors,
 * network and chunk hooks, listeners, callbacks, retry and timeout numbers, and a second group of
 * shared components. Apart from enabled and ratio, every field starts as null, false or 0 until
 * set, and no setter validates its argument. Only the callback list is guarded by a lock; all
 * other state is plain fields.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.network.HeadHttpService;
import com.ss.android.socialbase.downloader.network.HostResolver;
import com.ss.android.socialbase.downloader.network.IDownloadHandler;
import com.ss.android.socialbase.downloader.network.INetworkFactory;
import com.ss.android.socialbase.downloader.network.INetworkRequestFactory;

import sdk.download.core.api.hook.callback.DownloadCallback;
import sdk.download.core.api.hook.callback.IChunkListener;
import sdk.download.core.api.hook.callback.IProgressListener;
import sdk.bundled.download.engine.downloader.depend.DownloadInterceptor;

import ext.download.lib.base.core.callback.ProcessChannel;
import ext.download.lib.base.core.callback.RemoteConfig;
import ext.download.lib.base.core.monitor.TaskMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadRequestBuilder {

    /**
     * Fixed at construction and never replaced; stored as given, without a null check.
     */
    private final Context context;

    /**
     * Final list that only addCallback adds to; nothing in this class removes entries.
     */
    private final List<DownloadCallback> callbacks = new ArrayList<>();
    /**
     * Defaults to true, unlike allowNetworkRetry and serviceStarted, which start false.
     */
    private boolean enabled = true;

    /**
     * Each executor stays null until its setter runs. The builder only holds the references and
     * never creates, submits to or shuts down any of them.
     */
    private ExecutorService networkExecutor;
    private ExecutorService ioExecutor;
    private ExecutorService databaseExecutor;
    private ExecutorService downloadExecutor;
    private ExecutorService backgroundExecutor;
    private ExecutorService sendExecutor;
    private ExecutorService mainExecutor;
    private ExecutorService callbackExecutor;

    /**
     * Read back only through getStatusHandler; this class never calls handleStatus itself.
     */
    private StatusHandler statusHandler;

    /**
     * DownloadInterceptor for setInterceptor and getInterceptor, separate from the
     * RequestInterceptor kept in handler.
     */
    private DownloadInterceptor interceptor;

    private INetworkFactory networkFactory;
    /**
     * Separate from globalDownloadHandler: this IDownloadHandler is what getNetworkClient returns,
     * not getDownloadHandler.
     */
    private IDownloadHandler downloadHandler;
    private IChunkFactory chunkFactory;
    private RequestInterceptor handler;
    private IChunkListener chunkListener;
    private IProgressListener progressListener;
    /**
     * ISizeCalculator set by setCalculator; it is a different slot from sizeChecker, which has its
     * own setter.
     */
    private ISizeCalculator calculator;

    private boolean allowNetworkRetry;

    /**
     * Both default to 0 and accept any int, including negatives.
     */
    private int timeout;
    private int maxRetryCount;

    /**
     * Held as IChunkCoordinator and stored unchanged by setChunkStrategy.
     */
    private IChunkCoordinator chunkStrategy;
    /**
     * Default kept as a literal. setRatio replaces it with any int, and getRatio returns whichever
     * value is current.
     */
    private int ratio = 0x3effffff;

    /**
     * Exposed as getRangeUtils and setRangeUtils despite the IRangeHelper type.
     */
    private IRangeHelper rangeHelper;
    private SizeChecker sizeChecker;

    private INetworkRequestFactory networkRequestFactory;

    /**
     * Only the context is set here, so calling build straight away passes a builder whose other
     * fields are all at their defaults.
     */
    public DownloadRequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the IDownloadHandler from setDownloadHandler(IDownloadHandler), not the
     * DownloadHandler that getDownloadHandler returns.
     */
    public IDownloadHandler getNetworkClient() {
        return downloadHandler;
    }

    /**
     * Like every setter here, overwrites the previous value and returns this builder so calls
     * chain, e.g. new DownloadRequestBuilder(ctx).setNetworkExecutor(a).setIoExecutor(b).build().
     */
    public DownloadRequestBuilder setNetworkExecutor(ExecutorService executorService) {
        this.networkExecutor = executorService;
        return this;
    }

    public DownloadRequestBuilder setBackgroundExecutor(ExecutorService executorService) {
        this.backgroundExecutor = executorService;
        return this;
    }

    public IProgressListener getProgressListener() {
        return progressListener;
    }

    /**
     * True unless setEnabled(false) was called.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public ExecutorService getDatabaseExecutor() {
        return databaseExecutor;
    }

    public ISizeCalculator getCalculator() {
        return calculator;
    }

    public DownloadRequestBuilder setDownloadExecutor(ExecutorService executorService) {
        this.downloadExecutor = executorService;
        return this;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    /**
     * No range check: 0, the default, or a negative value is stored as is.
     */
    public DownloadRequestBuilder setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    public DownloadRequestBuilder setDatabaseExecutor(ExecutorService executorService) {
        this.databaseExecutor = executorService;
        return this;
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    public IChunkCoordinator getChunkStrategy() {
        return chunkStrategy;
    }

    public DownloadInterceptor getInterceptor() {
        return interceptor;
    }

    public IRangeHelper getRangeUtils() {
        return rangeHelper;
    }

    /**
     * Replaces any earlier StatusHandler; null is accepted and clears it.
     */
    public DownloadRequestBuilder setStatusHandler(StatusHandler handler) {
        this.statusHandler = handler;

        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public INetworkRequestFactory getNetworkRequestFactory() {
        return networkRequestFactory;
    }

    public int getRatio() {
        return ratio;
    }

    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public DownloadRequestBuilder setIoExecutor(ExecutorService executorService) {
        this.ioExecutor = executorService;
        return this;
    }

    public DownloadRequestBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public INetworkFactory getNetworkFactory() {
        return networkFactory;
    }

    public ExecutorService getDownloadExecutor() {
        return downloadExecutor;
    }

    /**
     * False unless setAllowNetworkRetry(true) was called.
     */
    public boolean isAllowNetworkRetry() {
        return allowNetworkRetry;
    }

    public IChunkListener getChunkListener() {
        return chunkListener;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show up here. addCallback
     * synchronizes on this same list object.
     */
    public List<DownloadCallback> getCallbacks() {
        return callbacks;
    }

    public Context getContext() {
        return context;
    }

    public RequestInterceptor getHandler() {
        return handler;
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public DownloadRequestBuilder setSendExecutor(ExecutorService executorService) {
        this.sendExecutor = executorService;

        return this;
    }

    public ExecutorService getMainExecutor() {
        return mainExecutor;
    }

    public DownloadRequestBuilder setCalculator(ISizeCalculator calculator) {
        this.calculator = calculator;
        return this;
    }

    public SizeChecker getSizeChecker() {
        return sizeChecker;
    }

    public DownloadRequestBuilder setCallbackExecutor(ExecutorService callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
        return this;
    }

    public DownloadRequestBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;

        return this;
    }

    /**
     * Stores the RequestInterceptor that getHandler returns. It is unrelated to setInterceptor,
     * which holds a DownloadInterceptor.
     */
    public DownloadRequestBuilder setHandler(RequestInterceptor handler) {
        this.handler = handler;
        return this;
    }

    public StatusHandler getStatusHandler() {
        return statusHandler;
    }

    public ExecutorService getSendExecutor() {
        return sendExecutor;
    }

    public DownloadRequestBuilder setSizeChecker(SizeChecker sizeChecker) {
        this.sizeChecker = sizeChecker;
        return this;
    }

    /**
     * One of two setDownloadHandler overloads, and the argument's static type picks which field is
     * set. A bare null literal is ambiguous between them and does not compile without a cast.
     */
    public DownloadRequestBuilder setDownloadHandler(IDownloadHandler handler) {
        this.downloadHandler = handler;
        return this;
    }

    public DownloadRequestBuilder setNetworkRequestFactory(INetworkRequestFactory factory) {
        this.networkRequestFactory = factory;

        return this;
    }

    public DownloadRequestBuilder setRangeUtils(IRangeHelper rangeHelper) {
        this.rangeHelper = rangeHelper;

        return this;
    }

    public DownloadRequestBuilder setMainExecutor(ExecutorService executorService) {
        this.mainExecutor = executorService;

        return this;
    }

    public DownloadRequestBuilder setAllowNetworkRetry(boolean allowNetworkRetry) {
        this.allowNetworkRetry = allowNetworkRetry;
        return this;
    }

    public DownloadRequestBuilder setChunkStrategy(IChunkCoordinator chunkStrategy) {
        this.chunkStrategy = chunkStrategy;
        return this;
    }

    /**
     * Accepts any int, so the literal default is gone once this runs.
     */
    public DownloadRequestBuilder setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }

    /**
     * Adds under the list's lock, so concurrent calls cannot both pass the contains check and
     * insert twice. Null, and any callback equal to one already present, are ignored, and
     * first-added order is kept. Example: adding A, B, A, null yields [A, B].
     */
    public DownloadRequestBuilder addCallback(DownloadCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
        return this;
    }

    public DownloadRequestBuilder setChunkListener(IChunkListener chunkListener) {
        this.chunkListener = chunkListener;
        return this;
    }

    public DownloadRequestBuilder setProgressListener(IProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public DownloadRequestBuilder setInterceptor(DownloadInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public DownloadRequestBuilder setNetworkFactory(INetworkFactory networkFactory) {
        this.networkFactory = networkFactory;

        return this;
    }

    /**
     * Each call constructs a new DownloadRequest from this same builder instance. Building twice
     * with setter calls in between passes the same builder both times.
     */
    public DownloadRequest build() {
        return new DownloadRequest(this);
    }

    // Components read by DownloadComponents.applySettings; each stays null, false or 0 unless set.
    private SettingsProvider settingsProvider;
    private ConnectionCounter connectionCounter;
    private ProcessChannel processChannel;
    /**
     * maxThreads and bufferSize default to 0, and their setters store any int unchecked.
     */
    private int maxThreads;
    private HeadHttpService nativeHttpClient;
    private DownloadConfig downloadConfig;
    private ExecutorService cpuExecutor;
    private ExecutorService mixExecutor;
    private ExecutorService chunkExecutor;
    private ExecutorService dispatcherExecutor;
    /**
     * Distinct from the downloadHandler field: this DownloadHandler is what getDownloadHandler
     * returns.
     */
    private DownloadHandler globalDownloadHandler;
    private int bufferSize;
    private boolean serviceStarted;
    private RemoteConfig remoteConfig;
    private HostResolver hostResolver;
    private TaskMonitor taskMonitor;

    public SettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public DownloadRequestBuilder setSettingsProvider(SettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
        return this;
    }

    public ConnectionCounter getConnectionCounter() {
        return connectionCounter;
    }

    public DownloadRequestBuilder setConnectionCounter(ConnectionCounter connectionCounter) {
        this.connectionCounter = connectionCounter;
        return this;
    }

    public ProcessChannel getProcessChannel() {
        return processChannel;
    }

    public DownloadRequestBuilder setProcessChannel(ProcessChannel processChannel) {
        this.processChannel = processChannel;
        return this;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    /**
     * No upper or lower bound is applied to the thread count.
     */
    public DownloadRequestBuilder setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
        return this;
    }

    public HeadHttpService getNativeHttpClient() {
        return nativeHttpClient;
    }

    public DownloadRequestBuilder setNativeHttpClient(HeadHttpService nativeHttpClient) {
        this.nativeHttpClient = nativeHttpClient;
        return this;
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public DownloadRequestBuilder setDownloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
        return this;
    }

    public ExecutorService getCpuExecutor() {
        return cpuExecutor;
    }

    public DownloadRequestBuilder setCpuExecutor(ExecutorService cpuExecutor) {
        this.cpuExecutor = cpuExecutor;
        return this;
    }

    public ExecutorService getMixExecutor() {
        return mixExecutor;
    }

    public DownloadRequestBuilder setMixExecutor(ExecutorService mixExecutor) {
        this.mixExecutor = mixExecutor;
        return this;
    }

    public ExecutorService getChunkExecutor() {
        return chunkExecutor;
    }

    public DownloadRequestBuilder setChunkExecutor(ExecutorService chunkExecutor) {
        this.chunkExecutor = chunkExecutor;
        return this;
    }

    public ExecutorService getDispatcherExecutor() {
        return dispatcherExecutor;
    }

    public DownloadRequestBuilder setDispatcherExecutor(ExecutorService dispatcherExecutor) {
        this.dispatcherExecutor = dispatcherExecutor;
        return this;
    }

    public DownloadHandler getDownloadHandler() {
        return globalDownloadHandler;
    }

    /**
     * Overload taking DownloadHandler. It sets globalDownloadHandler and leaves the
     * IDownloadHandler from the other overload untouched.
     */
    public DownloadRequestBuilder setDownloadHandler(DownloadHandler downloadHandler) {
        this.globalDownloadHandler = downloadHandler;
        return this;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Stores the buffer size as given; 0, the default, is not replaced here by any fallback.
     */
    public DownloadRequestBuilder setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public boolean isServiceStarted() {
        return serviceStarted;
    }

    /**
     * Only records the flag; nothing in this builder starts a service or reads the flag besides
     * its getter.
     */
    public DownloadRequestBuilder setServiceStarted(boolean serviceStarted) {
        this.serviceStarted = serviceStarted;
        return this;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public DownloadRequestBuilder setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        return this;
    }

    public HostResolver getHostResolver() {
        return hostResolver;
    }

    public DownloadRequestBuilder setHostResolver(HostResolver hostResolver) {
        this.hostResolver = hostResolver;
        return this;
    }

    public TaskMonitor getTaskMonitor() {
        return taskMonitor;
    }

    public DownloadRequestBuilder setTaskMonitor(TaskMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
        return this;
    }
}
