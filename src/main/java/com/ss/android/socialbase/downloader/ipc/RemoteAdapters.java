/*
 * Builds two-way adapters between local downloader callbacks and their remote (AIDL Stub/proxy)
 * counterparts, so a download task's configuration and listeners can cross a process boundary. On
 * the sending side, toRemoteTask wraps a DownloadTaskConfig in a ProgressCallback stub whose
 * getters lazily wrap each local callback as a Remote* stub. On the receiving side, toLocalTask
 * pulls every getter back out and wraps each remote object as a Local* implementation.
 * Remote-to-local wrappers catch RemoteException, print it and return a neutral default.
 * Local-to-remote stubs forward directly, so exceptions from the delegate propagate to the binder
 * caller.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.ProcessGroup;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;
import com.ss.android.socialbase.downloader.model.ProgressCallback;

import app.downloader.sdk.core.api.callback.ILocalInfoCallback;
import app.downloader.sdk.core.api.callback.IRemoteInfoCallback;
import app.downloader.sdk.core.api.callback.RemoteTimeChecker;
import app.downloader.sdk.core.api.callback.LocalProgressCallback;
import app.downloader.sdk.core.api.callback.LocalErrorHandler;
import app.downloader.sdk.core.api.callback.RemoteErrorHandler;
import app.downloader.sdk.core.api.callback.LocalVoidCallback;
import app.downloader.sdk.core.api.callback.RemoteVoidCallback;
import app.downloader.sdk.core.api.callback.LocalUriResolver;
import app.downloader.sdk.core.api.callback.LocalQuery;
import app.downloader.sdk.core.api.callback.LocalJsonArrayCallback;
import app.downloader.sdk.core.api.callback.RemoteUriResolver;
import app.downloader.sdk.core.api.callback.RemoteListener;
import app.downloader.sdk.core.api.callback.LocalProgressListener;
import app.downloader.sdk.core.api.callback.RemoteRangeReader;
import app.downloader.sdk.core.api.callback.LocalTimeChecker;
import app.downloader.sdk.core.api.callback.RemoteTaskRecord;
import app.downloader.sdk.core.api.callback.RemoteProgressCallback;
import app.downloader.sdk.core.api.callback.LocalBooleanSupplier;
import app.downloader.sdk.core.api.callback.RemoteQuery;
import app.downloader.sdk.core.api.callback.LocalChecker;
import app.downloader.sdk.core.api.callback.RemoteListCallback;
import app.downloader.sdk.core.api.callback.RemoteSizeChecker;
import app.downloader.sdk.core.api.callback.LocalJsonCallback;
import app.downloader.sdk.core.api.callback.LocalListCallback;
import app.downloader.sdk.core.api.callback.RemoteChecker;
import app.downloader.sdk.core.api.callback.RemoteBooleanSupplier;
import app.downloader.sdk.core.api.callback.LocalTaskRecord;
import app.downloader.sdk.core.api.callback.RemoteJsonCallback;

import java.util.List;

import sdk.bundled.download.engine.downloader.depend.TaskListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class RemoteAdapters {
    /**
     * Bound to the main looper when the class loads. It is shared by every listener stub created
     * with mainThread set, so all such callbacks are serialized on the main thread in the order
     * they were posted.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Exposes a local task config through the ProgressCallback interface. Nothing is copied up
     * front: each getter wraps the config's current callback at the time of the call, so a new
     * stub object is created on every call. A null config yields null, and toLocalTask treats that
     * as no task.
     */
    public static ProgressCallback toRemoteTask(final DownloadTaskConfig config) {
        if (config == null) return null;
        return new ProgressCallback.Stub() {

            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                return config.getDownloadInfo();
            }

            @Override
            public RemoteSizeChecker getSizeChecker() throws RemoteException {
                return toRemoteChunkProvider(config.getDownloadFactory());
            }

            @Override
            public IRemoteInfoCallback getInfoCallback() throws RemoteException {
                return toRemoteCallback(config.getInfoCallback());
            }

            @Override
            public RemoteChecker getChecker() throws RemoteException {
                return toRemoteChecker(config.getChecker());
            }

            @Override
            public RemoteBooleanSupplier getBooleanSupplier() throws RemoteException {
                return toRemoteBooleanSupplier(config.getBooleanSupplier());
            }

            @Override
            public RemoteErrorHandler getErrorHandler() throws RemoteException {
                return toRemoteErrorHandler(config.getErrorHandler());
            }

            @Override
            public RemoteQuery getQuery() throws RemoteException {
                return toRemoteQuery(config.getQuery());
            }

            @Override
            public RemoteRangeReader getRangeReader() throws RemoteException {
                return toRemoteRangeReader(config.getDownloadListener());
            }

            @Override
            public RemoteTimeChecker getTimeChecker() throws RemoteException {
                return toRemoteTimeChecker(config.getTimeChecker());
            }

            @Override
            public RemoteJsonCallback getJsonCallback() throws RemoteException {
                return toRemoteJsonCallback(config.getJsonCallback());
            }

            @Override
            public RemoteUriResolver getUriResolver() throws RemoteException {
                return toRemoteUriResolver(config.getUriResolver());
            }

            // Delegates to the config's record list. The receiving side uses this count together
            // with getTaskRecord(index) to copy records one by one.
            @Override
            public int getTaskRecordCount() throws RemoteException {
                return config.getTaskRecords().size();
            }

            // The int is the ordinal of a ProcessGroup, mapped back to the enum by
            // ProcessGroupUtils. For example, ProcessGroup.SUB.ordinal() selects the SUB group's
            // listener count.
            @Override
            public int getListenerCount(int type) throws RemoteException {
                return config.getListenerCount(ProcessGroupUtils.fromOrdinal(type));
            }

            @Override
            public RemoteListener getListener(int type) throws RemoteException {
                // every listener type except SUB is dispatched on the main thread
                return toRemoteListener(config.getListenerByType(ProcessGroupUtils.fromOrdinal(type)),
                        type != ProcessGroup.SUB.ordinal());
            }

            @Override
            public RemoteTaskRecord getTaskRecord(int index) throws RemoteException {
                return toRemoteTaskRecord(config.getTaskRecord(index));
            }

            // Indexed variant used by copyListeners. The main-thread rule is the same as for the
            // single-listener getter, so only SUB listeners are invoked directly on the calling
            // thread.
            @Override
            public RemoteListener getListener(int type, int index) throws RemoteException {
                return toRemoteListener(config.getListener(ProcessGroupUtils.fromOrdinal(type), index),
                        type != ProcessGroup.SUB.ordinal());
            }
        };
    }
    /**
     * Wraps a local TaskListener as a binder stub. When mainThread is true, each event is posted
     * to mainHandler and the binder call returns before the delegate runs. In that case an
     * exception thrown by the delegate surfaces on the main thread, not to the remote caller. When
     * mainThread is false, the delegate runs on the thread that made the call, which for a
     * cross-process call is a binder thread.
     */
    public static RemoteListener toRemoteListener(final TaskListener delegate, final boolean mainThread) {
        if (delegate == null) return null;
        return new RemoteListener.Stub() {

            @Override
            public int getId() throws RemoteException {
                // Identity of the wrapped local listener, not of this stub. copyListeners uses it
                // as the SparseArray key, so two stubs around the same delegate map to the same
                // key and the later one replaces the earlier one.
                return delegate.hashCode();
            }

            // The info reference is captured as final so the posted Runnable can use it after this
            // method has returned.
            @Override
            public void onStart(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onStart(info);
                        }
                    });
                } else {
                    delegate.onStart(info);
                }
            }

            @Override
            public void onProgress(final DownloadInfo info) throws RemoteException {
                // Progress is forwarded only when the delegate is a LocalProgressListener; for any
                // other TaskListener the event is dropped silently. Because toLocalListener always
                // builds a LocalProgressListener, progress survives a local→remote→local round
                // trip.
                if (delegate instanceof LocalProgressListener) {

                    if (mainThread) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((LocalProgressListener) delegate).onProgress(info);
                            }
                        });
                    } else {
                        ((LocalProgressListener) delegate).onProgress(info);
                    }
                }
            }

            @Override
            public void onPrepare(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onPrepare(info);
                        }
                    });
                } else {
                    delegate.onPrepare(info);
                }
            }

            @Override
            public void onPause(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onPause(info);
                        }
                    });
                } else {
                    delegate.onPause(info);
                }
            }

            @Override
            public void onResume(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onResume(info);
                        }
                    });
                } else {
                    delegate.onResume(info);
                }
            }

            @Override
            public void onCancel(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onCancel(info);
                        }
                    });
                } else {
                    delegate.onCancel(info);
                }
            }

            @Override
            public void onComplete(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onComplete(info);
                        }
                    });
                } else {
                    delegate.onComplete(info);
                }
            }

            // Failure events carry the BaseException along with the info. Both are captured for
            // the posted Runnable in the same way as the single-argument events.
            @Override
            public void onFailed(final DownloadInfo info, final BaseException e) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onFailed(info, e);
                        }
                    });
                } else {
                    delegate.onFailed(info, e);
                }
            }

            @Override
            public void onSuccess(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onSuccess(info);
                        }
                    });
                } else {
                    delegate.onSuccess(info);
                }
            }

            @Override
            public void onError(final DownloadInfo info, final BaseException e) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onError(info, e);
                        }
                    });
                } else {
                    delegate.onError(info, e);
                }
            }

            @Override
            public void onRetry(final DownloadInfo info, final BaseException e) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onRetry(info, e);
                        }
                    });
                } else {
                    delegate.onRetry(info, e);
                }
            }

            @Override
            public void onPending(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delegate.onPending(info);
                        }
                    });
                } else {
                    delegate.onPending(info);
                }
            }
        };
    }

    /**
     * Plain pass-through stub with no thread switching. The accept, onEvent and getTag calls run
     * on the calling thread, and any exception from the delegate goes back to the caller.
     */
    public static IRemoteInfoCallback toRemoteCallback(final ILocalInfoCallback delegate){
        if (delegate==null) return null;
        return new IRemoteInfoCallback.Stub() {
            @Override
            public boolean accept(boolean mainThread) throws RemoteException {
                return delegate.accept(mainThread);
            }

            @Override
            public void onEvent(int event,DownloadInfo info,String path,String url) throws RemoteException {
                delegate.onEvent(event,info,path,url);
            }

            @Override
            public String getTag() throws RemoteException {
                return delegate.getTag();
            }
        };
    }

    /**
     * All three predicates forward unchanged. The matching toLocalChecker maps a remote failure to
     * false for each of them.
     */
    public static RemoteChecker toRemoteChecker(final LocalChecker delegate)  {
        if (delegate==null) return null;
        return new RemoteChecker.Stub() {
            @Override
            public boolean isValid(DownloadInfo info) throws RemoteException {
                return delegate.isValid(info);
            }

            @Override
            public boolean isPaused(DownloadInfo info) throws RemoteException {
                return delegate.isPaused(info);
            }

            @Override
            public boolean isFinished(DownloadInfo info) throws RemoteException {
                return delegate.isFinished(info);
            }
        };
    }
    /**
     * Exposes a local RangeReader. toRemoteTask obtains it from config.getDownloadListener(), and
     * toLocalTask restores it through setDownloadListener, so both ends use the same config slot.
     */
    public static RemoteRangeReader toRemoteRangeReader(final com.ss.android.socialbase.downloader.downloader.RangeReader delegate) {
        if (delegate==null) return null;
        return new RemoteRangeReader.Stub() {
            @Override
            public long read(int chunkIndex, int len) throws RemoteException {
                return delegate.read(chunkIndex,len);
            }
        };
    }
    /**
     * Forwards a query whose argument is itself a remote callback. That argument is wrapped back
     * into a LocalListCallback, so the local delegate can answer into the remote side's list
     * receiver.
     */
    public static RemoteQuery toRemoteQuery(final LocalQuery delegate) {
        if (delegate==null) return null;
        return new RemoteQuery.Stub() {
            @Override
            public boolean query(RemoteListCallback callback) throws RemoteException {
                return delegate.query(toLocalListCallback(callback));
            }
        };
    }
    /**
     * Forwards name and path unchanged and returns the Uri as the delegate produced it. The
     * returned value must cross the binder as a Parcelable.
     */
    public static RemoteUriResolver toRemoteUriResolver(final LocalUriResolver delegate) {
        if (delegate==null) return null;
        return new RemoteUriResolver.Stub() {
            @Override
            public Uri resolve(String name,String path) throws RemoteException {
                return delegate.resolve(name,path);
            }
        };
    }
    /**
     * Local view of a remote list receiver, used inside toRemoteQuery. A failed onList is only
     * logged, so the local query cannot tell that its result was lost.
     */
    public static LocalListCallback toLocalListCallback(final RemoteListCallback delegate) {
        if (delegate==null) return null;
        return new LocalListCallback() {
            @Override
            public void onList(List<String> list) {
                try {
                    delegate.onList(list);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // If the remote side cannot be reached, the receiver is reported as not ready (false)
            // instead of throwing.
            @Override
            public boolean isReady() {
                try {
                    return delegate.isReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }
    /**
     * Like the query adapter, this converts the callback argument in the opposite direction. The
     * remote caller passes a RemoteVoidCallback, and the local checker receives a
     * LocalVoidCallback that can call back across the binder.
     */
    public static RemoteTimeChecker toRemoteTimeChecker(final LocalTimeChecker delegate) {
        if (delegate==null) return null;
        return new RemoteTimeChecker.Stub() {
            @Override
            public boolean check(long past, long now, RemoteVoidCallback callback) throws RemoteException {
                return delegate.check(past,now,toLocalVoidCallback(callback));
            }
        };
    }
    /**
     * Local wrapper for a remote no-argument callback. A RemoteException from call() is printed
     * and swallowed, so the local caller always sees a normal return.
     */
    public static LocalVoidCallback toLocalVoidCallback(final RemoteVoidCallback delegate) {
        if (delegate==null) return null;
        return new LocalVoidCallback() {
            @Override
            public void call() {
                try {
                    delegate.call();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Forwards info, exception and flag unchanged to the local handler. Unlike
     * toLocalErrorHandler, this side does not skip a null info.
     */
    public static RemoteErrorHandler toRemoteErrorHandler(final LocalErrorHandler delegate) {
        if (delegate==null) return null;
        return new RemoteErrorHandler.Stub() {
            @Override
            public void onError(DownloadInfo info, BaseException e, int flag) throws RemoteException {
                delegate.onError(info,e,flag);
            }
        };
    }
    /**
     * Exposes a local JSON callback. JSON crosses the binder as a String and is parsed back into a
     * JSONObject here. toLocalJsonCallback does the reverse, serializing with toString().
     */
    public static RemoteJsonCallback toRemoteJsonCallback(final LocalJsonCallback delegate) {
        if (delegate==null) return null;
        return new RemoteJsonCallback.Stub() {
            @Override
            public void onJson(String json) throws RemoteException {
                // TextUtils.isEmpty treats null and "" alike. Neither one reaches the delegate,
                // and neither one is parsed.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    // For example, "{\"a\":1}" becomes a JSONObject holding a=1 and is passed on.
                    // Malformed text throws JSONException, which is printed, and the delegate is
                    // not called.
                    JSONObject jsonObject = new JSONObject(json);
                    delegate.onJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getIntArray() throws RemoteException {
                // Only delegates that also implement LocalJsonArrayCallback can supply an int
                // array; others yield null. toLocalJsonCallback always returns that subtype, so
                // the array is available after a round trip.
                if (delegate instanceof LocalJsonArrayCallback) {
                    return ((LocalJsonArrayCallback) delegate).getIntArray();
                }
                return null;
            }

            @Override
            public String getString() throws RemoteException {
                return delegate.getString();
            }
        };
    }
    /**
     * Exposes a local SizeChecker. The contentLength goes in and the int result comes out
     * unchanged. The reverse adapter is toLocalChunkProvider.
     */
    public static RemoteSizeChecker toRemoteChunkProvider(final com.ss.android.socialbase.downloader.downloader.SizeChecker delegate) {
        if (delegate==null) return null;
        return new RemoteSizeChecker.Stub() {
            @Override
            public int calculateSize(long contentLength) throws RemoteException {
                return delegate.calculateSize(contentLength);
            }

        };
    }
    /**
     * Pass-through stub. An exception thrown by the local supplier propagates to the binder
     * caller.
     */
    public static RemoteBooleanSupplier toRemoteBooleanSupplier(final LocalBooleanSupplier delegate) {
        if (delegate==null) return null;
        return new RemoteBooleanSupplier.Stub() {
            @Override
            public boolean get() throws RemoteException {
                return delegate.get();
            }
        };
    }
    /**
     * Rebuilds a DownloadTaskConfig from a ProgressCallback. This is the inverse of toRemoteTask.
     * Every getter is a potential cross-process call, and a RemoteException at any point abandons
     * the partly built config and returns null.
     */
    public static DownloadTaskConfig toLocalTask(ProgressCallback remote) {
        if (remote==null) return null;
        try {
            // The DownloadInfo must be fetched first because it is the constructor argument. All
            // other parts are attached to this instance afterwards.
            DownloadTaskConfig config = new DownloadTaskConfig(remote.getDownloadInfo());
            // Each to* adapter returns null for a null remote object, so a callback absent on the
            // remote side stays unset locally. The range reader comes back through
            // setDownloadListener, mirroring getDownloadListener in toRemoteTask.
            config.setDownloadFactory(toLocalChunkProvider(remote.getSizeChecker()))
                    .infoCallback(toLocalInfoCallback(remote.getInfoCallback()))
                    .booleanSupplier(toLocalBooleanSupplier(remote.getBooleanSupplier()))
                    .errorHandler(toLocalErrorHandler(remote.getErrorHandler()))
                    .jsonCallback(toLocalJsonCallback(remote.getJsonCallback()))
                    .query(toLocalQuery(remote.getQuery()))
                    .timeChecker(toLocalTimeChecker(remote.getTimeChecker()))
                    .uriResolver(toLocalUriResolver(remote.getUriResolver()))
                    .checker(toLocalChecker(remote.getChecker()))
                    .setDownloadListener(toLocalRangeReader(remote.getRangeReader()));
            // The single per-group listener is registered under the hash code of the remote proxy
            // object. The indexed listeners copied below are instead keyed by listener.getId().
            RemoteListener main = remote.getListener(ProcessGroup.MAIN.ordinal());
            if (main!=null){
                config.addMainListener(main.hashCode(),toLocalListener(main));
            }
            // The SUB group's listener is stubbed on the remote side with mainThread false. Its
            // events therefore run on the binder thread there.
            RemoteListener sub=remote.getListener(ProcessGroup.SUB.ordinal());
            if (sub!=null){
                config.addSubListener(sub.hashCode(),toLocalListener(sub));
            }
            // The ordinal passes through ProcessGroupUtils.fromOrdinal on the remote side to
            // select the NOTIFICATION group.
            RemoteListener notification = remote.getListener(ProcessGroup.NOTIFICATION.ordinal());
            if (notification!=null){
                config.addNotificationListener(notification.hashCode(),toLocalListener(notification));
            }
            // The indexed listeners of each group are copied after the single listeners above.
            // This order matters because setListeners receives a whole SparseArray for the group.
            copyListeners(config,remote,ProcessGroup.MAIN);
            copyListeners(config,remote,ProcessGroup.SUB);
            copyListeners(config,remote,ProcessGroup.NOTIFICATION);
            // Task records are copied last. The first RemoteException from any of these copies
            // aborts the whole conversion through the catch below.
            copyRecords(config,remote);
            return config;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects one group's listeners into a SparseArray keyed by the id each remote listener
     * reports. For a count of 2, indices 0 and 1 are fetched; a null entry is skipped, and a
     * repeated id keeps only the last listener.
     */
    private static void copyListeners(DownloadTaskConfig config, ProgressCallback callback, ProcessGroup group) throws RemoteException {
        SparseArray<TaskListener> listeners = new SparseArray<>();
        // The count is re-read from the callback on every iteration, so a remote callback costs
        // one extra binder call per loop step.
        for (int i = 0; i < callback.getListenerCount(group.ordinal()); i++) {
            RemoteListener listener = callback.getListener(group.ordinal(), i);
            if (listener != null) {
                // The key comes from the remote getId(). On the stub side that is the wrapped
                // local listener's hashCode().
                listeners.put(listener.getId(), toLocalListener(listener));
            }
        }
        // The group is passed as the enum itself, not its ordinal.
        config.setListeners(listeners,group);
    }

    /**
     * Copies records by index from 0 to getTaskRecordCount()-1, wrapping each non-null record as a
     * LocalTaskRecord. Null entries are skipped, so the local list can be shorter than the count.
     */
    private static void copyRecords(DownloadTaskConfig config, ProgressCallback callback) throws RemoteException {
        for (int i = 0; i < callback.getTaskRecordCount(); i++) {
            RemoteTaskRecord record = callback.getTaskRecord(i);
            if (record != null) {
                config.addTaskRecord(RemoteAdapters.toLocalTaskRecord(record));
            }
        }
    }

    /**
     * Local wrapper for the info callback. When the binder fails, accept returns false, onEvent
     * does nothing and getTag returns null.
     */
    public static ILocalInfoCallback toLocalInfoCallback(final IRemoteInfoCallback delegate) {
        if (delegate==null) return null;
        return new ILocalInfoCallback() {
            @Override
            public boolean accept(boolean main) {
                try {
                    return delegate.accept(main);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Reached only when the remote call threw. The event is then treated as not
                // accepted.
                return false;
            }

            @Override
            public void onEvent(int event,DownloadInfo info,String path,String url) {
                try {
                    delegate.onEvent(event,info,path,url);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getTag() {
                try {
                    return delegate.getTag();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
    }

    /**
     * Unlike most local wrappers, save does not swallow a remote failure. It rethrows it as a
     * BaseException with code 1008 and the RemoteException as cause, so callers that handle
     * BaseException also see binder errors.
     */
    public static LocalTaskRecord toLocalTaskRecord(final RemoteTaskRecord delegate) {
        if (delegate==null) return null;
        return new LocalTaskRecord() {

            @Override
            public void save(DownloadInfo info) throws BaseException {
                try {
                    delegate.save(info);
                } catch (RemoteException e) {
                    // The RemoteException stays attached as the cause, so the original binder
                    // error remains available from the BaseException.
                    throw new BaseException(1008, e);
                }
            }

            @Override
            public boolean exists(DownloadInfo info) {
                try {
                    return delegate.exists(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Exposes a local task record. A BaseException from save is rethrown as an
     * IllegalArgumentException that wraps it, since the stub's save signature can only declare
     * RemoteException.
     */
    public static RemoteTaskRecord toRemoteTaskRecord(final LocalTaskRecord delegate) {
        if (delegate==null) return null;
        return new RemoteTaskRecord.Stub() {
            @Override
            public void save(DownloadInfo info) throws RemoteException {
                try {
                    delegate.save(info);
                } catch (BaseException e) {
                    // The BaseException is kept as the cause of the new exception.
                    throw new IllegalArgumentException(e);
                }
            }

            @Override
            public boolean exists(DownloadInfo info) throws RemoteException {
                return delegate.exists(info);
            }
        };
    }

    /**
     * Local wrapper for remote status checks. Each of the three predicates returns false when the
     * binder call throws.
     */
    public static LocalChecker toLocalChecker(final RemoteChecker delegate) {
        if (delegate==null) return null;
        return new LocalChecker() {
            @Override
            public boolean isValid(DownloadInfo info) {
                try {
                    return delegate.isValid(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // On a remote failure, all three checks answer false alike. A caller therefore
                // cannot tell "not valid", "not paused" or "not finished" apart from "remote
                // unreachable".
                return false;
            }

            @Override
            public boolean isPaused(DownloadInfo info) {
                try {
                    return delegate.isPaused(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean isFinished(DownloadInfo info) {
                try {
                    return delegate.isFinished(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Local SizeChecker backed by a remote one. It is installed by toLocalTask through
     * setDownloadFactory.
     */
    public static com.ss.android.socialbase.downloader.downloader.SizeChecker toLocalChunkProvider(final RemoteSizeChecker delegate) {
        if (delegate==null) return null;
        return new com.ss.android.socialbase.downloader.downloader.SizeChecker() {
            @Override
            public int calculateSize(long contentLength) {
                try {
                    return delegate.calculateSize(contentLength);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Returned only after a RemoteException. For example, calculateSize(1024) on a
                // dead binder yields 0.
                return 0;
            }

        };
    }
    /**
     * Local error handler that forwards to the remote side. It skips the call entirely when info
     * is null.
     */
    public static LocalErrorHandler toLocalErrorHandler(final RemoteErrorHandler delegate) {
        if (delegate==null) return null;
        return new LocalErrorHandler() {
            @Override
            public void onError(DownloadInfo info, BaseException e, int flag) {
                // With a null info nothing is sent, so the remote handler never receives a null
                // DownloadInfo from this wrapper.
                if (info==null) return;
                try {
                    delegate.onError(info,e,flag);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }


        };
    }


    /**
     * Returns the LocalJsonArrayCallback subtype so that getIntArray is still reachable after
     * conversion. The JSONObject is serialized to a String to cross the binder.
     */
    public static LocalJsonCallback toLocalJsonCallback(final RemoteJsonCallback delegate) {
        if (delegate==null) return null;
        return new LocalJsonArrayCallback() {
            @Override
            public void onJson(JSONObject object) {
                // A null object is dropped before serialization. The remote side likewise ignores
                // an empty string.
                if (object == null) {
                    return;
                }
                try {
                    delegate.onJson(object.toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getString() {
                try {
                    return delegate.getString();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // A binder failure yields the empty string rather than null.
                return "";
            }

            @Override
            public int[] getIntArray() {
                try {
                    return delegate.getIntArray();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }


    /**
     * Local query backed by a remote one. The local list callback is wrapped as a stub the remote
     * side can call back into; a binder failure reports false.
     */
    public static LocalQuery toLocalQuery(final RemoteQuery delegate) {
        if (delegate==null) return null;
        return new LocalQuery() {
            @Override
            public boolean query(LocalListCallback callback) {
                try {
                    // toRemoteListCallback returns null for a null callback, so a query made
                    // without a receiver forwards null.
                    return delegate.query(toRemoteListCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

        };
    }

    /**
     * Stub around a local list receiver. onList and isReady run on the calling thread, and
     * exceptions from the delegate propagate to the remote caller.
     */
    public static RemoteListCallback toRemoteListCallback(final LocalListCallback delegate) {
        if (delegate==null) return null;
        return new RemoteListCallback.Stub() {
            @Override
            public void onList(List<String> list) {
                delegate.onList(list);
            }

            @Override
            public boolean isReady() {
                return delegate.isReady();
            }
        };
    }


    /**
     * Here the Stub type is LocalProgressCallback and the delegate is a plain
     * RemoteProgressCallback, so the naming runs opposite to the other adapters. onProgress
     * forwards currentLen and targetLen unchanged.
     */
    public static LocalProgressCallback toLocalProgressCallback(final RemoteProgressCallback delegate) {
        if (delegate==null) return null;
        return new LocalProgressCallback.Stub() {
            @Override
            public void onProgress(int currentLen, int targetLen) {
                delegate.onProgress(currentLen, targetLen);
            }

        };
    }

    /**
     * Plain RemoteProgressCallback that forwards into a LocalProgressCallback. A RemoteException
     * from that call is printed and swallowed.
     */
    public static RemoteProgressCallback toRemoteProgressCallback(final LocalProgressCallback delegate) {
        if (delegate==null) return null;
        return new RemoteProgressCallback() {
            @Override
            public void onProgress(int currentLen, int targetLen) {
                try {
                    delegate.onProgress(currentLen, targetLen);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        };
    }


    /**
     * Local time checker backed by a remote one. The past and now values pass through unchanged,
     * and a binder failure yields false.
     */
    public static LocalTimeChecker toLocalTimeChecker(final RemoteTimeChecker delegate) {
        if (delegate==null) return null;
        return new LocalTimeChecker() {
            @Override
            public boolean check(long past, long now, LocalVoidCallback callback) {
                try {
                    // The local void callback is turned into a stub so the remote checker can
                    // invoke it across the binder. A null callback stays null.
                    return delegate.check(past, now, toRemoteVoidCallback(callback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }


        };
    }

    /**
     * Stub that runs the local callback on whichever thread receives the binder call. It does no
     * main-thread posting.
     */
    public static RemoteVoidCallback toRemoteVoidCallback(final LocalVoidCallback delegate) {
        if (delegate==null) return null;
        return new RemoteVoidCallback.Stub() {
            @Override
            public void call() throws RemoteException {
                delegate.call();
            }
        };
    }


    /**
     * Rebuilds a local listener from a remote one. Every event is forwarded synchronously, and a
     * RemoteException is printed and swallowed, so a dead remote listener never interrupts the
     * local dispatcher.
     */
    public static TaskListener toLocalListener(final RemoteListener delegate) {
        if (delegate==null) return null;
        // Built as LocalProgressListener, not a plain TaskListener. That way toRemoteListener's
        // instanceof check passes, and progress events are forwarded if this listener is wrapped
        // again.
        return new LocalProgressListener() {

            @Override
            public void onProgress(DownloadInfo info) {
                try {
                    delegate.onProgress(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPending(DownloadInfo info) {
                try {
                    delegate.onPending(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(DownloadInfo info) {
                try {
                    delegate.onCancel(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(DownloadInfo info) {
                try {
                    delegate.onSuccess(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResume(DownloadInfo info) {
                try {
                    delegate.onResume(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                try {
                    delegate.onStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(DownloadInfo info) {
                try {
                    delegate.onComplete(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try {
                    delegate.onPause(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepare(DownloadInfo info) {
                try {
                    delegate.onPrepare(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Events that carry an exception hand it to the remote side unchanged. The binder's
            // own failure is caught as a separate e2, so the event's exception is not replaced.
            @Override
            public void onRetry(DownloadInfo info, BaseException e) {
                try {
                    delegate.onRetry(info, e);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onError(DownloadInfo info, BaseException e) {
                try {
                    delegate.onError(info, e);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onFailed(DownloadInfo info, BaseException e) {
                try {
                    delegate.onFailed(info, e);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        };
    }

    /**
     * Local supplier backed by a remote one. It answers false when the binder call fails.
     */
    public static LocalBooleanSupplier toLocalBooleanSupplier(final RemoteBooleanSupplier delegate) {
        if (delegate==null) return null;
        return new LocalBooleanSupplier() {
            @Override
            public boolean get() {
                try {
                    return delegate.get();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }


    /**
     * Local resolver backed by a remote one. It returns null when the binder call fails, so
     * callers must handle a null Uri.
     */
    public static LocalUriResolver toLocalUriResolver(final RemoteUriResolver delegate) {
        if (delegate==null) return null;
        return new LocalUriResolver() {
            @Override
            public Uri resolve(String name, String path) {
                try {
                    return delegate.resolve(name,path);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }



    /**
     * Local RangeReader backed by a remote one. toLocalTask installs it through
     * setDownloadListener.
     */
    public static com.ss.android.socialbase.downloader.downloader.RangeReader toLocalRangeReader(final RemoteRangeReader delegate) {
        if (delegate==null) return null;
        return new com.ss.android.socialbase.downloader.downloader.RangeReader() {
            @Override
            public long read(int chunkIndex, int len) {
                try {
                    return delegate.read(chunkIndex,len);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Reached only after a RemoteException. For example, read(3, 4096) on a dead
                // binder returns 0.
                return 0;
            }

        };
    }
}
