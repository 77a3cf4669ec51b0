package download.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadChunk;

import java.util.List;

/**
 * Binder contract for the download cache, shared by the stub that serves the calls and the proxy
 * that makes them. Any call can throw RemoteException when it crosses processes. Parcelable and
 * list arguments or results may arrive as null.
 */
public interface SqlDownloadCache extends IInterface {

    DownloadInfo findInfo(int id, int chunkIndex) throws RemoteException;

    DownloadInfo findInfoByKey(int id, long time, String column, String value) throws RemoteException;

    DownloadInfo findInfoByOffset(int id, long offset) throws RemoteException;

    DownloadInfo findWithOffset(int id, long offset) throws RemoteException;

    DownloadInfo queryById(int id) throws RemoteException;

    DownloadInfo queryByIdAndTime(int id, long time) throws RemoteException;

    DownloadInfo queryBySequence(int id, long sequenceId) throws RemoteException;

    DownloadInfo queryByTaskId(int id) throws RemoteException;

    DownloadInfo queryByTaskIdAndTime(int id, long time) throws RemoteException;

    DownloadInfo queryForReport(int id) throws RemoteException;

    DownloadInfo queryLatest(int id) throws RemoteException;

    DownloadInfo queryRecent(int id) throws RemoteException;

    List<DownloadInfo> queryByName(String name) throws RemoteException;

    List<DownloadInfo> queryByPath(String path) throws RemoteException;

    List<DownloadInfo> queryByTag(String tag) throws RemoteException;

    List<DownloadInfo> queryByUrl(String url) throws RemoteException;

    /**
     * Chunk entries are DownloadChunk instances, marshalled as a typed list with DownloadChunk.CREATOR.
     */
    List<DownloadChunk> queryChunks(int id) throws RemoteException;

    boolean deleteById(int id) throws RemoteException;

    boolean exists(int id) throws RemoteException;

    boolean hasPending() throws RemoteException;

    boolean isEmpty() throws RemoteException;

    boolean isTaskSaved(int id) throws RemoteException;

    boolean saveInfo(DownloadInfo info) throws RemoteException;

    void clear() throws RemoteException;

    void clearCompleted() throws RemoteException;

    void deleteChunks(int id) throws RemoteException;

    /**
     * The callback is passed as a binder, so the receiving side holds a proxy to the caller's
     * object.
     */
    void registerCallback(CacheCallback callback) throws RemoteException;

    void replaceChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    void saveChunk(DownloadChunk chunk) throws RemoteException;

    void saveChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    void updateChunk(int id, int chunkIndex, int status, long downloaded) throws RemoteException;

    void updateChunkInfo(DownloadChunk chunk) throws RemoteException;

    void updateInfo(DownloadInfo info) throws RemoteException;

    void updateProgress(int id, int chunkIndex, long downloaded) throws RemoteException;

    void updateStatus(int id, int status, int retries, int errorCode) throws RemoteException;

    public static abstract class SqlDownloadCacheStub extends Binder implements SqlDownloadCache {
        /**
         * This exact text is written as the interface token at the head of every request, and it
         * is also the key asInterface looks up. Both processes must use the identical string, or
         * every call is rejected by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl";
        /**
         * The stub switch and the proxy methods must agree on every code here, and both processes
         * must be built with the same table, because a call carries only the number. The codes do
         * not follow declaration order, so adding a method means choosing an unused number rather
         * than shifting existing ones. A changed number sends calls from an older peer to a
         * different method. Since these are compile-time constants used as case labels, Java
         * rejects two methods sharing a value.
         */
        static final int TRANSACTION_clear = 1;
        static final int TRANSACTION_clearCompleted = 19;
        static final int TRANSACTION_deleteById = 18;
        static final int TRANSACTION_deleteChunks = 9;
        static final int TRANSACTION_exists = 2;
        static final int TRANSACTION_findInfo = 15;
        static final int TRANSACTION_findInfoByKey = 21;
        static final int TRANSACTION_findInfoByOffset = 22;
        static final int TRANSACTION_findWithOffset = 26;
        static final int TRANSACTION_hasPending = 31;
        static final int TRANSACTION_isEmpty = 30;
        static final int TRANSACTION_isTaskSaved = 17;
        static final int TRANSACTION_queryById = 3;
        static final int TRANSACTION_queryByIdAndTime = 23;
        static final int TRANSACTION_queryByName = 4;
        static final int TRANSACTION_queryByPath = 6;
        static final int TRANSACTION_queryByTag = 7;
        static final int TRANSACTION_queryByTaskId = 29;
        static final int TRANSACTION_queryByTaskIdAndTime = 27;
        static final int TRANSACTION_queryByUrl = 5;
        static final int TRANSACTION_queryBySequence = 25;
        static final int TRANSACTION_queryChunks = 8;
        static final int TRANSACTION_queryForReport = 28;
        static final int TRANSACTION_queryLatest = 20;
        static final int TRANSACTION_queryRecent = 24;
        static final int TRANSACTION_registerCallback = 35;
        static final int TRANSACTION_replaceChunks = 34;
        static final int TRANSACTION_saveChunk = 11;
        static final int TRANSACTION_saveChunks = 33;
        static final int TRANSACTION_saveInfo = 16;
        static final int TRANSACTION_updateChunk = 13;
        static final int TRANSACTION_updateChunkInfo = 10;
        static final int TRANSACTION_updateInfo = 32;
        static final int TRANSACTION_updateProgress = 12;
        static final int TRANSACTION_updateStatus = 14;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface hands it
         * straight back to callers in the same process.
         */
        public SqlDownloadCacheStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the proxy's shared static field. It stays null unless something assigns it, and
         * while it is null the fallback path in every proxy method is skipped.
         */
        public static SqlDownloadCache getDefaultImpl() {
            return SqlDownloadCacheProxy.sDefaultImpl;
        }

        /**
         * A null binder gives null. A binder living in this process that was registered under
         * DESCRIPTOR as a SqlDownloadCache is returned as the local object, so calls skip
         * parceling and run on the caller's thread. Anything else is wrapped in a new proxy on
         * every call, so two results for the same binder are not the same instance.
         */
        public static SqlDownloadCache asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // An object registered under the same descriptor but not implementing SqlDownloadCache
            // is treated as remote and wrapped, instead of failing the cast below.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SqlDownloadCache)) {
                return new SqlDownloadCacheProxy(iBinder);
            }
            return (SqlDownloadCache) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2,
                                  int i2) throws RemoteException {
            if (i != INTERFACE_TRANSACTION) {
                // z starts false on every transaction. Each case sets it at most once and then
                // returns, so no value carries over between calls.
                boolean z = false;
                switch (i) {
                    case TRANSACTION_clear:
                        // This must run before any argument is read, because it consumes the token
                        // the proxy wrote first. It throws SecurityException when the token
                        // differs from DESCRIPTOR, and the method is then never called.
                        parcel.enforceInterface(DESCRIPTOR);
                        clear();
                        // The status header must precede any result, so that the proxy's
                        // readException can consume it before reading values. An exception thrown
                        // by the method skips this line, and Binder reports it to the caller
                        // instead.
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_exists:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean exists = exists(parcel.readInt());
                        parcel2.writeNoException();
                        if (exists) {
                            z = true;
                        }
                        // Booleans travel as the int 1 or 0, and the proxy treats any nonzero
                        // value as true.
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_queryById:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryById = queryById(parcel.readInt());
                        parcel2.writeNoException();
                        // Nullable parcelable results use a leading int marker: 1 followed by the
                        // object, or 0 alone for null. The proxy reads the marker before calling
                        // createFromParcel, so the two sides must stay in step.
                        if (queryById != null) {
                            parcel2.writeInt(1);
                            // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE and marks the object as a
                            // return value. Requests pass 0 instead.
                            queryById.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryByName:
                        parcel.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> downloadInfo = queryByName(parcel.readString());
                        parcel2.writeNoException();
                        // writeTypedList writes the element count before the elements. A null list
                        // is sent as -1 and comes back as null from createTypedArrayList, while an
                        // empty list arrives as an empty list.
                        parcel2.writeTypedList(downloadInfo);
                        return true;
                    case TRANSACTION_queryByUrl:
                        parcel.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> downloadInfo2 = queryByUrl(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(downloadInfo2);
                        return true;
                    case TRANSACTION_queryByPath:
                        parcel.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> downloadInfo3 = queryByPath(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(downloadInfo3);
                        return true;
                    case TRANSACTION_queryByTag:
                        parcel.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> downloadInfo4 = queryByTag(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(downloadInfo4);
                        return true;
                    case TRANSACTION_queryChunks:
                        parcel.enforceInterface(DESCRIPTOR);
                        List<DownloadChunk> segments = queryChunks(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(segments);
                        return true;
                    case TRANSACTION_deleteChunks:
                        parcel.enforceInterface(DESCRIPTOR);
                        deleteChunks(parcel.readInt());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_updateChunkInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        // The same 1/0 marker as for results. When the caller passed null,
                        // updateChunkInfo receives null, so implementations must accept it.
                        DownloadChunk downloadSegment = parcel.readInt() != 0 ?
                                DownloadChunk.CREATOR.createFromParcel(parcel) : null;
                        updateChunkInfo(downloadSegment);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_saveChunk:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadChunk downloadSegment2 = parcel.readInt() != 0 ?
                                DownloadChunk.CREATOR.createFromParcel(parcel) : null;
                        saveChunk(downloadSegment2);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_updateProgress:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the reads happen in the order
                        // the proxy wrote them: int, int, long. Reordering the writes on one side
                        // would feed values into the wrong parameters, or misread the long,
                        // without any error.
                        updateProgress(parcel.readInt(), parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_updateChunk:
                        parcel.enforceInterface(DESCRIPTOR);
                        // The order int, int, int, long matches the write order in the proxy's
                        // updateChunk.
                        updateChunk(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                parcel.readLong());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_updateStatus:
                        parcel.enforceInterface(DESCRIPTOR);
                        // Four ints are read in the order the proxy writes them. Each one lands in
                        // the parameter at the same position, whatever the parameter names on
                        // either side.
                        updateStatus(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                                parcel.readInt());
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_findInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo findInfo = findInfo(parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        if (findInfo != null) {
                            parcel2.writeInt(1);
                            findInfo.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_saveInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        // A 0 marker passes null to saveInfo, and its boolean result is still
                        // written back.
                        DownloadInfo downloadInfo5 = parcel.readInt() != 0 ?
                                DownloadInfo.CREATOR.createFromParcel(parcel) : null;
                        if (saveInfo(downloadInfo5)) {
                            z = true;
                        }
                        parcel2.writeNoException();
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_isTaskSaved:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isTaskSaved = isTaskSaved(parcel.readInt());
                        parcel2.writeNoException();
                        if (isTaskSaved) {
                            z = true;
                        }
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_deleteById:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean deleteById = deleteById(parcel.readInt());
                        parcel2.writeNoException();
                        if (deleteById) {
                            z = true;
                        }
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_clearCompleted:
                        parcel.enforceInterface(DESCRIPTOR);
                        clearCompleted();
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_queryLatest:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryLatest = queryLatest(parcel.readInt());
                        parcel2.writeNoException();
                        if (queryLatest != null) {
                            parcel2.writeInt(1);
                            queryLatest.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_findInfoByKey:
                        parcel.enforceInterface(DESCRIPTOR);
                        // The order int, long, String, String must match findInfoByKey in the
                        // proxy. A null String is carried as null.
                        DownloadInfo findInfoByKey = findInfoByKey(parcel.readInt(), parcel.readLong(),
                                parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        if (findInfoByKey != null) {
                            parcel2.writeInt(1);
                            findInfoByKey.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_findInfoByOffset:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo findInfoByOffset = findInfoByOffset(parcel.readInt(),
                                parcel.readLong());
                        parcel2.writeNoException();
                        if (findInfoByOffset != null) {
                            parcel2.writeInt(1);
                            findInfoByOffset.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryByIdAndTime:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo byId = queryByIdAndTime(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (byId != null) {
                            parcel2.writeInt(1);
                            byId.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryRecent:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryRecent = queryRecent(parcel.readInt());
                        parcel2.writeNoException();
                        if (queryRecent != null) {
                            parcel2.writeInt(1);
                            queryRecent.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryBySequence:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo bySequence = queryBySequence(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (bySequence != null) {
                            parcel2.writeInt(1);
                            bySequence.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_findWithOffset:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo findWithOffset = findWithOffset(parcel.readInt(),
                                parcel.readLong());
                        parcel2.writeNoException();
                        if (findWithOffset != null) {
                            parcel2.writeInt(1);
                            findWithOffset.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryByTaskIdAndTime:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo byIdAndTime = queryByTaskIdAndTime(parcel.readInt(),
                                parcel.readLong());
                        parcel2.writeNoException();
                        if (byIdAndTime != null) {
                            parcel2.writeInt(1);
                            byIdAndTime.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryForReport:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo forReport = queryForReport(parcel.readInt());
                        parcel2.writeNoException();
                        if (forReport != null) {
                            parcel2.writeInt(1);
                            forReport.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryByTaskId:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo byTaskId = queryByTaskId(parcel.readInt());
                        parcel2.writeNoException();
                        if (byTaskId != null) {
                            parcel2.writeInt(1);
                            byTaskId.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_isEmpty:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean isEmpty = isEmpty();
                        parcel2.writeNoException();
                        if (isEmpty) {
                            z = true;
                        }
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_hasPending:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean hasPending = hasPending();
                        parcel2.writeNoException();
                        if (hasPending) {
                            z = true;
                        }
                        parcel2.writeInt(z ? 1 : 0);
                        return true;
                    case TRANSACTION_updateInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        DownloadInfo downloadInfo6 = parcel.readInt() != 0 ?
                                DownloadInfo.CREATOR.createFromParcel(parcel) : null;
                        updateInfo(downloadInfo6);
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_saveChunks:
                        parcel.enforceInterface(DESCRIPTOR);
                        // The count is read first. A list sent as null arrives here as null, so
                        // saveChunks and replaceChunks must handle a null list.
                        saveChunks(parcel.readInt(), parcel.createTypedArrayList(DownloadChunk.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_replaceChunks:
                        parcel.enforceInterface(DESCRIPTOR);
                        replaceChunks(parcel.readInt(), parcel.createTypedArrayList(DownloadChunk.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    case TRANSACTION_registerCallback:
                        parcel.enforceInterface(DESCRIPTOR);
                        // A null binder turns into a null callback. A callback object from this
                        // same process comes back as the local object, not a proxy.
                        registerCallback(CacheCallback.CacheCallbackStub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Codes not listed fall to Binder. Unknown codes return false there, which
                        // is what makes the proxy fall back to getDefaultImpl.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Client-side marshaller. Each method writes the token and arguments into a request
         * parcel, makes a synchronous call (flags 0, so the caller blocks until the reply
         * arrives), then rethrows any remote exception and reads the result in the layout the stub
         * wrote.
         */
        private static class SqlDownloadCacheProxy implements SqlDownloadCache {
            /**
             * This is shared by every proxy in the process. It is used only when transact reports
             * that the remote did not handle the code.
             */
            public static SqlDownloadCache sDefaultImpl;
            private IBinder mRemote;

            SqlDownloadCacheProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void clear() throws RemoteException {
                // Both parcels come from the pool and must be recycled exactly once. The finally
                // block covers normal return, thrown exceptions and the fallback return alike.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument.
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // The fallback runs only when transact returns false and a default
                    // implementation is set. The call then executes locally and the reply is never
                    // read. A RemoteException thrown by transact itself propagates after the
                    // parcels are recycled.
                    if (!this.mRemote.transact(TRANSACTION_clear, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().clear();
                        return;
                    }
                    // This rethrows an exception that the remote method raised, as recorded in the
                    // reply's status header. It must run before any result is read.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean exists(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_exists, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().exists(id);
                    }
                    obtain2.readException();
                    // Any nonzero int from the stub means true.
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryById(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryById, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryById(id);
                    }
                    obtain2.readException();
                    // A 0 marker means the remote returned null. Otherwise the object follows and
                    // is read with DownloadInfo.CREATOR.
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryByName(String name) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeString(name);
                    if (!this.mRemote.transact(TRANSACTION_queryByName, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByName(name);
                    }
                    obtain2.readException();
                    // The remote's count decides the result: -1 gives null, and 0 gives an empty
                    // list.
                    return obtain2.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryByUrl(String url) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeString(url);
                    if (!this.mRemote.transact(TRANSACTION_queryByUrl, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByUrl(url);
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryByPath(String path) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeString(path);
                    if (!this.mRemote.transact(TRANSACTION_queryByPath, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByPath(path);
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public List<DownloadInfo> queryByTag(String tag) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeString(tag);
                    if (!this.mRemote.transact(TRANSACTION_queryByTag, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTag(tag);
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public List<DownloadChunk> queryChunks(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryChunks, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryChunks(id);
                    }
                    obtain2.readException();
                    return obtain2.createTypedArrayList(DownloadChunk.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void deleteChunks(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_deleteChunks, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().deleteChunks(id);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateChunkInfo(DownloadChunk segment) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // Null is encoded as a lone 0 marker, so the stub passes null through to its
                    // implementation.
                    if (segment != null) {
                        obtain.writeInt(1);
                        // Flag 0 marks this as a request argument, not a return value.
                        segment.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_updateChunkInfo, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().updateChunkInfo(segment);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void saveChunk(DownloadChunk chunk) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (chunk != null) {
                        obtain.writeInt(1);
                        chunk.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_saveChunk, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().saveChunk(chunk);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo findInfo(int id, int chunkIndex) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeInt(chunkIndex);
                    if (!this.mRemote.transact(TRANSACTION_findInfo, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findInfo(id, chunkIndex);
                    }
                    obtain2.readException();
                    // The result is read before the finally block recycles the reply parcel.
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean saveInfo(DownloadInfo info) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (info != null) {
                        obtain.writeInt(1);
                        info.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_saveInfo, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().saveInfo(info);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateProgress(int id, int chunkIndex,
                                       long downloaded) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeInt(chunkIndex);
                    obtain.writeLong(downloaded);
                    if (!this.mRemote.transact(TRANSACTION_updateProgress, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateProgress(id, chunkIndex, downloaded);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateChunk(int id, int chunkIndex, int status,
                                    long downloaded) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeInt(chunkIndex);
                    obtain.writeInt(status);
                    obtain.writeLong(downloaded);
                    if (!this.mRemote.transact(TRANSACTION_updateChunk, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateChunk(id, chunkIndex, status, downloaded);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateStatus(int id, int status, int totalBytes,
                                     int currentBytes) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // The ints are written in parameter order, and the stub reads them back in the
                    // same order into its own parameters.
                    obtain.writeInt(id);
                    obtain.writeInt(status);
                    obtain.writeInt(totalBytes);
                    obtain.writeInt(currentBytes);
                    if (!this.mRemote.transact(TRANSACTION_updateStatus, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateStatus(id, status, totalBytes, currentBytes);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isTaskSaved(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_isTaskSaved, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().isTaskSaved(id);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean deleteById(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_deleteById, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().deleteById(id);
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryLatest(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryLatest, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryLatest(id);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo findInfoByKey(int id, long time, String column, String value)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(time);
                    _data.writeString(column);
                    _data.writeString(value);
                    if (!mRemote.transact(SqlDownloadCacheStub.TRANSACTION_findInfoByKey,
                            _data, _reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl()
                                .findInfoByKey(id, time, column, value);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public DownloadInfo queryRecent(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryRecent, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryRecent(id);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo findInfoByOffset(int id, long offset) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeLong(offset);
                    if (!this.mRemote.transact(TRANSACTION_findInfoByOffset, obtain,
                            obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findInfoByOffset(id, offset);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryByIdAndTime(int id, long time) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeLong(time);
                    if (!this.mRemote.transact(TRANSACTION_queryByIdAndTime,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByIdAndTime(id, time);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryBySequence(int id, long sequenceId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeLong(sequenceId);
                    if (!this.mRemote.transact(TRANSACTION_queryBySequence,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryBySequence(id, sequenceId);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo findWithOffset(int id, long offset) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeLong(offset);
                    if (!this.mRemote.transact(TRANSACTION_findWithOffset,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findWithOffset(id, offset);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryByTaskIdAndTime(int id, long time) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    obtain.writeLong(time);
                    if (!this.mRemote.transact(TRANSACTION_queryByTaskIdAndTime,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTaskIdAndTime(id, time);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryForReport(int id) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryForReport,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryForReport(id);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public DownloadInfo queryByTaskId(int taskId) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(taskId);
                    if (!this.mRemote.transact(TRANSACTION_queryByTaskId,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTaskId(taskId);
                    }
                    obtain2.readException();
                    return obtain2.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isEmpty() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_isEmpty, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().isEmpty();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean hasPending() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_hasPending, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().hasPending();
                    }
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void clearCompleted() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_clearCompleted,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().clearCompleted();
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateInfo(DownloadInfo info) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (info != null) {
                        obtain.writeInt(1);
                        info.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_updateInfo,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().updateInfo(info);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void saveChunks(int taskId, List<DownloadChunk> chunks) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(taskId);
                    // The list is written as a count followed by its elements. A null list goes
                    // out as -1, and the stub receives null.
                    obtain.writeTypedList(chunks);
                    if (!this.mRemote.transact(TRANSACTION_saveChunks,
                            obtain, obtain2, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().saveChunks(taskId, chunks);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void replaceChunks(int taskId, List<DownloadChunk> chunks) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    obtain.writeInt(taskId);
                    obtain.writeTypedList(chunks);
                    if (!this.mRemote
                            .transact(TRANSACTION_replaceChunks, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().replaceChunks(taskId, chunks);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void registerCallback(CacheCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // Only the binder is sent. A null callback becomes a null binder, and the
                    // remote side rebuilds an interface from it with
                    // CacheCallback.CacheCallbackStub.asInterface.
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote
                            .transact(TRANSACTION_registerCallback, obtain, obtain2, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
