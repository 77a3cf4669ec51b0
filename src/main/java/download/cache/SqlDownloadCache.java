/*
 * Defines a Binder IPC contract for a store of DownloadInfo records and their DownloadChunk
 * entries, plus the two halves that carry calls across processes. The nested stub runs on the
 * serving side: onTransact reads a transaction code and its arguments from a Parcel, calls the
 * abstract method a subclass implements, and writes the result into the reply. The private proxy
 * runs on the calling side. It writes the interface token and arguments in a fixed order, sends
 * them through the remote IBinder, and rebuilds the result from the reply. asInterface chooses
 * between the serving object itself and a proxy. Both halves must agree on every transaction code
 * and on the exact order and type of every field written. A static default implementation held by
 * the proxy class serves as a fallback when transact returns false.
 */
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
 * Each method throws RemoteException because a proxy call can fail crossing process boundaries. A
 * serving object implements these methods by extending SqlDownloadCacheStub. A caller obtains an
 * instance through SqlDownloadCacheStub.asInterface.
 */
public interface SqlDownloadCache extends IInterface {

    /**
     * Travels as transaction 15, with id written before chunkIndex. A null result crosses as a
     * single 0 marker int, so the caller sees null again.
     */
    DownloadInfo findInfo(int id, int chunkIndex) throws RemoteException;

    /**
     * Travels as transaction 21 as an int, a long and two strings, in declaration order. Both
     * strings go through writeString and readString, so either may be null.
     */
    DownloadInfo findInfoByKey(int id, long time, String column, String value) throws RemoteException;

    /**
     * Travels as transaction 22 as an int followed by a long. A null result is carried by a 0
     * marker.
     */
    DownloadInfo findInfoByOffset(int id, long offset) throws RemoteException;

    /**
     * Has the same int-then-long wire layout as findInfoByOffset but its own code, 26. The stub
     * therefore routes it to this method and never to findInfoByOffset.
     */
    DownloadInfo findWithOffset(int id, long offset) throws RemoteException;

    /**
     * Travels as transaction 3 with a single int. The reply is a presence marker, followed by the
     * record only when the marker is 1.
     */
    DownloadInfo queryById(int id) throws RemoteException;

    /**
     * Travels as transaction 23 as an int then a long. Reading them in the wrong order on either
     * side would shift the bytes and corrupt both values.
     */
    DownloadInfo queryByIdAndTime(int id, long time) throws RemoteException;

    /**
     * Travels as transaction 25, with id as an int and sequenceId as a long.
     */
    DownloadInfo queryBySequence(int id, long sequenceId) throws RemoteException;

    /**
     * Travels as transaction 29 with one int. The proxy names the parameter taskId, but it takes
     * the same slot as id.
     */
    DownloadInfo queryByTaskId(int id) throws RemoteException;

    /**
     * Travels as transaction 27 as an int then a long.
     */
    DownloadInfo queryByTaskIdAndTime(int id, long time) throws RemoteException;

    /**
     * Travels as transaction 28 with one int. A null result comes back through the 0 marker.
     */
    DownloadInfo queryForReport(int id) throws RemoteException;

    /**
     * Travels as transaction 20 with one int.
     */
    DownloadInfo queryLatest(int id) throws RemoteException;

    /**
     * Travels as transaction 24 with one int.
     */
    DownloadInfo queryRecent(int id) throws RemoteException;

    /**
     * Travels as transaction 4 with one string. The list comes back through writeTypedList and
     * createTypedArrayList, so a null list on the serving side arrives as null here, not as an
     * empty list.
     */
    List<DownloadInfo> queryByName(String name) throws RemoteException;

    /**
     * Travels as transaction 6. It shares the string-in, typed-list-out layout of queryByName.
     */
    List<DownloadInfo> queryByPath(String path) throws RemoteException;

    /**
     * Travels as transaction 7 with the same string-in, typed-list-out layout.
     */
    List<DownloadInfo> queryByTag(String tag) throws RemoteException;

    /**
     * Travels as transaction 5 with the same string-in, typed-list-out layout.
     */
    List<DownloadInfo> queryByUrl(String url) throws RemoteException;

    /**
     * Chunk entries are DownloadChunk instances, marshalled as a typed list with DownloadChunk.CREATOR.
     */
    List<DownloadChunk> queryChunks(int id) throws RemoteException;

    /**
     * Travels as transaction 18. The boolean result crosses as an int, 1 for true and 0 for false.
     */
    boolean deleteById(int id) throws RemoteException;

    /**
     * Travels as transaction 2, sending one int and receiving a boolean encoded as an int.
     */
    boolean exists(int id) throws RemoteException;

    /**
     * Travels as transaction 31 with no arguments after the interface token.
     */
    boolean hasPending() throws RemoteException;

    /**
     * Travels as transaction 30 with no arguments. Its result is read as true for any nonzero int.
     */
    boolean isEmpty() throws RemoteException;

    /**
     * Travels as transaction 17 with one int and returns a boolean encoded as an int.
     */
    boolean isTaskSaved(int id) throws RemoteException;

    /**
     * Travels as transaction 16. The info is preceded by a 1 marker, or replaced by a single 0
     * when null, so the serving implementation can receive null.
     */
    boolean saveInfo(DownloadInfo info) throws RemoteException;

    /**
     * Travels as transaction 1 with no arguments and no result. It is still a two-way call, so the
     * caller waits for the reply and sees any exception the serving side reports.
     */
    void clear() throws RemoteException;

    /**
     * Travels as transaction 19 with no arguments and no result.
     */
    void clearCompleted() throws RemoteException;

    /**
     * Travels as transaction 9 with one int and no result.
     */
    void deleteChunks(int id) throws RemoteException;

    /**
     * Travels as transaction 35. The callback crosses as a strong binder reference, not as copied
     * data, and the serving side wraps it with CacheCallback.CacheCallbackStub.asInterface.
     */
    void registerCallback(CacheCallback callback) throws RemoteException;

    /**
     * Travels as transaction 34 as an int followed by a typed list of chunks.
     */
    void replaceChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    /**
     * Travels as transaction 11 as a nullable chunk behind a presence marker.
     */
    void saveChunk(DownloadChunk chunk) throws RemoteException;

    /**
     * Travels as transaction 33 as an int followed by a typed list of chunks. This is the same
     * layout as replaceChunks under a different code.
     */
    void saveChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

    /**
     * Travels as transaction 13 as three ints and then a long, in declaration order.
     */
    void updateChunk(int id, int chunkIndex, int status, long downloaded) throws RemoteException;

    /**
     * Travels as transaction 10 as a nullable chunk behind a presence marker.
     */
    void updateChunkInfo(DownloadChunk chunk) throws RemoteException;

    /**
     * Travels as transaction 32 as a nullable DownloadInfo behind a presence marker.
     */
    void updateInfo(DownloadInfo info) throws RemoteException;

    /**
     * Travels as transaction 12 as two ints and then a long.
     */
    void updateProgress(int id, int chunkIndex, long downloaded) throws RemoteException;

    /**
     * Travels as transaction 14 as four ints in declaration order. Only position on the wire links
     * the caller's arguments to the implementation's parameters.
     */
    void updateStatus(int id, int status, int retries, int errorCode) throws RemoteException;

    /**
     * Serving-side base class that turns incoming transactions into method calls. A subclass
     * supplies the SqlDownloadCache methods. Because the stub is itself the Binder, one instance
     * is both the object handed to other processes and the local implementation.
     */
    public static abstract class SqlDownloadCacheStub extends Binder implements SqlDownloadCache {
        /**
         * Every proxy call writes this token first and every handled stub case checks it, so both
         * ends must hold the identical string. It is also the key that attachInterface registers
         * and queryLocalInterface looks up.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.db.ISqlDownloadCacheAidl";
        /**
         * The 35 codes below use each value from 1 to 35 exactly once, so no two methods collide.
         * The stub's switch and the proxy's transact calls both read these constants. A new method
         * needs an unused number, and both processes must be built with the same table, or calls
         * land in the wrong case.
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
         * attachInterface records this object under DESCRIPTOR. A queryLocalInterface call made in
         * the same process then returns the object itself, so asInterface can skip the proxy.
         */
        public SqlDownloadCacheStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the static field kept in the proxy class. It stays null unless code outside
         * these classes assigns it. Each proxy method consults it only after transact has returned
         * false.
         */
        public static SqlDownloadCache getDefaultImpl() {
            return SqlDownloadCacheProxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder. A binder whose local interface is a SqlDownloadCache is
         * returned as that object, so its calls run directly with no Parcel involved. Any other
         * binder is wrapped in a new proxy on each call.
         */
        public static SqlDownloadCache asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a binder that registered some other IInterface under the
            // same descriptor; such a binder is also treated as remote.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SqlDownloadCache)) {
                return new SqlDownloadCacheProxy(iBinder);
            }
            return (SqlDownloadCache) queryLocalInterface;
        }

        /**
         * The stub is the Binder, so it returns itself. A proxy returns its remote reference
         * instead.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles each code by calling enforceInterface, reading the arguments in exactly the
         * order the matching proxy method wrote them, and calling the abstract method. Then
         * writeNoException is written, followed by any result, so the proxy's readException finds
         * its header before the value. Each handled case returns true to report the code as
         * understood.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the Binder code for asking a binder its descriptor. It
            // skips the switch and is answered at the bottom by writing DESCRIPTOR.
            if (code != INTERFACE_TRANSACTION) {
                // result starts false on every transaction. Each case sets it at most once and then
                // returns, so no value carries over between calls.
                boolean result = false;
                switch (code) {
                    case TRANSACTION_clear:
                        // Reads the token the proxy wrote first and throws SecurityException if it
                        // is not DESCRIPTOR. Because the token comes first, this check must run
                        // before any argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        clear();
                        reply.writeNoException();
                        return true;
                    // A boolean result crosses as an int. Here true becomes 1 and false becomes 0,
                    // which the proxy reads back as nonzero equals true.
                    case TRANSACTION_exists:
                        data.enforceInterface(DESCRIPTOR);
                        boolean exists = exists(data.readInt());
                        reply.writeNoException();
                        if (exists) {
                            result = true;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    // A nullable return uses a presence marker: 1 followed by the object, or a
                    // lone 0 for null. The proxy reads the marker first and calls createFromParcel
                    // only when it is nonzero.
                    case TRANSACTION_queryById:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryById = queryById(data.readInt());
                        reply.writeNoException();
                        if (queryById != null) {
                            reply.writeInt(1);
                            // The flag 1 here is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking
                            // the object as a return value. The proxy writes arguments with flag 0
                            // instead.
                            queryById.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // writeTypedList writes the element count and then each element behind its own
                    // presence marker, or -1 for a null list. The proxy rebuilds the list with
                    // createTypedArrayList from the same CREATOR type.
                    case TRANSACTION_queryByName:
                        data.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> byName = queryByName(data.readString());
                        reply.writeNoException();
                        reply.writeTypedList(byName);
                        return true;
                    case TRANSACTION_queryByUrl:
                        data.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> byUrl = queryByUrl(data.readString());
                        reply.writeNoException();
                        reply.writeTypedList(byUrl);
                        return true;
                    case TRANSACTION_queryByPath:
                        data.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> byPath = queryByPath(data.readString());
                        reply.writeNoException();
                        reply.writeTypedList(byPath);
                        return true;
                    case TRANSACTION_queryByTag:
                        data.enforceInterface(DESCRIPTOR);
                        List<DownloadInfo> byTag = queryByTag(data.readString());
                        reply.writeNoException();
                        reply.writeTypedList(byTag);
                        return true;
                    // Chunks travel with the same typed-list encoding as the info lists. The proxy
                    // decodes them with DownloadChunk.CREATOR rather than DownloadInfo.CREATOR.
                    case TRANSACTION_queryChunks:
                        data.enforceInterface(DESCRIPTOR);
                        List<DownloadChunk> segments = queryChunks(data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList(segments);
                        return true;
                    // There is no return value, so only the no-exception header goes into the
                    // reply.
                    case TRANSACTION_deleteChunks:
                        data.enforceInterface(DESCRIPTOR);
                        deleteChunks(data.readInt());
                        reply.writeNoException();
                        return true;
                    // The marker int is read before the chunk. When it is 0, nothing more is read
                    // for this argument and updateChunkInfo receives null.
                    case TRANSACTION_updateChunkInfo:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadChunk chunkToUpdate = data.readInt() != 0 ?
                                DownloadChunk.CREATOR.createFromParcel(data) : null;
                        updateChunkInfo(chunkToUpdate);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_saveChunk:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadChunk chunkToSave = data.readInt() != 0 ?
                                DownloadChunk.CREATOR.createFromParcel(data) : null;
                        saveChunk(chunkToSave);
                        reply.writeNoException();
                        return true;
                    // Java evaluates arguments left to right, so the reads take id, chunkIndex and
                    // downloaded in the order the proxy wrote them. Swapping a readInt with the
                    // readLong would misread eight bytes and shift every later value.
                    case TRANSACTION_updateProgress:
                        data.enforceInterface(DESCRIPTOR);
                        updateProgress(data.readInt(), data.readInt(), data.readLong());
                        reply.writeNoException();
                        return true;
                    // As an example, a proxy call updateChunk(7, 2, 3, 1024L) writes ints 7, 2, 3
                    // and long 1024. The reads here return them in that order, matching the
                    // method's parameters positionally.
                    case TRANSACTION_updateChunk:
                        data.enforceInterface(DESCRIPTOR);
                        updateChunk(data.readInt(), data.readInt(), data.readInt(),
                                data.readLong());
                        reply.writeNoException();
                        return true;
                    // Four consecutive ints are read left to right into the four parameters,
                    // matching the four writeInt calls in the proxy.
                    case TRANSACTION_updateStatus:
                        data.enforceInterface(DESCRIPTOR);
                        updateStatus(data.readInt(), data.readInt(), data.readInt(),
                                data.readInt());
                        reply.writeNoException();
                        return true;
                    // id is read before chunkIndex, matching the proxy's writes. The result uses
                    // the same presence-marker encoding as queryById.
                    case TRANSACTION_findInfo:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo findInfo = findInfo(data.readInt(), data.readInt());
                        reply.writeNoException();
                        if (findInfo != null) {
                            reply.writeInt(1);
                            findInfo.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // The incoming info uses the same presence marker, so a 0 marker gives
                    // saveInfo a null argument. The boolean result follows the no-exception
                    // header.
                    case TRANSACTION_saveInfo:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo infoToSave = data.readInt() != 0 ?
                                DownloadInfo.CREATOR.createFromParcel(data) : null;
                        if (saveInfo(infoToSave)) {
                            result = true;
                        }
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_isTaskSaved:
                        data.enforceInterface(DESCRIPTOR);
                        boolean isTaskSaved = isTaskSaved(data.readInt());
                        reply.writeNoException();
                        if (isTaskSaved) {
                            result = true;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_deleteById:
                        data.enforceInterface(DESCRIPTOR);
                        boolean deleteById = deleteById(data.readInt());
                        reply.writeNoException();
                        if (deleteById) {
                            result = true;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_clearCompleted:
                        data.enforceInterface(DESCRIPTOR);
                        clearCompleted();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_queryLatest:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryLatest = queryLatest(data.readInt());
                        reply.writeNoException();
                        if (queryLatest != null) {
                            reply.writeInt(1);
                            queryLatest.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Reads an int, a long and two strings, in that order. Each string may come
                    // back null if the proxy wrote a null.
                    case TRANSACTION_findInfoByKey:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo findInfoByKey = findInfoByKey(data.readInt(), data.readLong(),
                                data.readString(), data.readString());
                        reply.writeNoException();
                        if (findInfoByKey != null) {
                            reply.writeInt(1);
                            findInfoByKey.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Reads an int then a long. This case and findWithOffset share this layout but
                    // differ in code.
                    case TRANSACTION_findInfoByOffset:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo findInfoByOffset = findInfoByOffset(data.readInt(),
                                data.readLong());
                        reply.writeNoException();
                        if (findInfoByOffset != null) {
                            reply.writeInt(1);
                            findInfoByOffset.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Reads id then time and returns the record behind a presence marker.
                    case TRANSACTION_queryByIdAndTime:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo byId = queryByIdAndTime(data.readInt(), data.readLong());
                        reply.writeNoException();
                        if (byId != null) {
                            reply.writeInt(1);
                            byId.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // A single int in, and a nullable record out through the marker.
                    case TRANSACTION_queryRecent:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo queryRecent = queryRecent(data.readInt());
                        reply.writeNoException();
                        if (queryRecent != null) {
                            reply.writeInt(1);
                            queryRecent.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Reads an int and a long, and answers with the marker-encoded record.
                    case TRANSACTION_queryBySequence:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo bySequence = queryBySequence(data.readInt(), data.readLong());
                        reply.writeNoException();
                        if (bySequence != null) {
                            reply.writeInt(1);
                            bySequence.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Same layout as findInfoByOffset, but dispatched under code 26 to
                    // findWithOffset.
                    case TRANSACTION_findWithOffset:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo findWithOffset = findWithOffset(data.readInt(),
                                data.readLong());
                        reply.writeNoException();
                        if (findWithOffset != null) {
                            reply.writeInt(1);
                            findWithOffset.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Reads an int and a long and calls queryByTaskIdAndTime with them.
                    case TRANSACTION_queryByTaskIdAndTime:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo byIdAndTime = queryByTaskIdAndTime(data.readInt(),
                                data.readLong());
                        reply.writeNoException();
                        if (byIdAndTime != null) {
                            reply.writeInt(1);
                            byIdAndTime.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // A single int in, and a marker-encoded record out.
                    case TRANSACTION_queryForReport:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo forReport = queryForReport(data.readInt());
                        reply.writeNoException();
                        if (forReport != null) {
                            reply.writeInt(1);
                            forReport.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // A single int in, and a marker-encoded record out.
                    case TRANSACTION_queryByTaskId:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo byTaskId = queryByTaskId(data.readInt());
                        reply.writeNoException();
                        if (byTaskId != null) {
                            reply.writeInt(1);
                            byTaskId.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // No arguments follow the token. The boolean result is encoded as 1 or 0.
                    case TRANSACTION_isEmpty:
                        data.enforceInterface(DESCRIPTOR);
                        boolean isEmpty = isEmpty();
                        reply.writeNoException();
                        if (isEmpty) {
                            result = true;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    // No arguments follow the token. The boolean result is encoded as 1 or 0.
                    case TRANSACTION_hasPending:
                        data.enforceInterface(DESCRIPTOR);
                        boolean hasPending = hasPending();
                        reply.writeNoException();
                        if (hasPending) {
                            result = true;
                        }
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    // The nullable DownloadInfo is decoded with the marker before updateInfo is
                    // called. No result is written.
                    case TRANSACTION_updateInfo:
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo infoToUpdate = data.readInt() != 0 ?
                                DownloadInfo.CREATOR.createFromParcel(data) : null;
                        updateInfo(infoToUpdate);
                        reply.writeNoException();
                        return true;
                    // createTypedArrayList returns null when the sender wrote a -1 count for a
                    // null list, so saveChunks can receive null as well as an empty or filled
                    // list.
                    case TRANSACTION_saveChunks:
                        data.enforceInterface(DESCRIPTOR);
                        saveChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                        reply.writeNoException();
                        return true;
                    // Same decoding as saveChunks. The different code is the only thing that sends
                    // these bytes to replaceChunks.
                    case TRANSACTION_replaceChunks:
                        data.enforceInterface(DESCRIPTOR);
                        replaceChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
                        reply.writeNoException();
                        return true;
                    // The callback arrives as a binder reference, not as data. It is turned back
                    // into a CacheCallback through its own stub's asInterface before registration.
                    case TRANSACTION_registerCallback:
                        data.enforceInterface(DESCRIPTOR);
                        registerCallback(CacheCallback.CacheCallbackStub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    // Unknown codes go to Binder.onTransact. That returns false for codes it does
                    // not recognise, and the calling proxy sees the false from transact.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Answers the descriptor query with DESCRIPTOR. IBinder.getInterfaceDescriptor on the
            // calling side reads this string.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Calling-side implementation that turns each method into a synchronous transaction. Every
         * method follows the same steps: obtain two Parcels, write the token and arguments,
         * transact with flags 0, use the default implementation if transact returned false and one
         * is set, otherwise check for a remote exception and decode the reply, and finally recycle
         * both Parcels.
         */
        private static class SqlDownloadCacheProxy implements SqlDownloadCache {
            /**
             * Static, so one value is shared by every proxy in the process and read through
             * getDefaultImpl. Nothing in these classes assigns it.
             */
            public static SqlDownloadCache sDefaultImpl;
            /**
             * Remote binder that every method transacts on. It is set once in the constructor and
             * returned by asBinder.
             */
            private IBinder mRemote;

            /**
             * Reached only from asInterface, after it has found that the binder has no local
             * SqlDownloadCache.
             */
            SqlDownloadCacheProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the remote binder rather than the proxy. Passing this object to another
             * Binder call therefore hands over the original reference.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Flags 0 makes this a two-way call: transact blocks until the serving side has
             * written its reply. Without that, readException would have nothing to read.
             */
            @Override
            public void clear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // The fallback needs both conditions: transact returned false and a default
                    // implementation exists. If transact returned false with no default set,
                    // execution continues to readException.
                    if (!this.mRemote.transact(TRANSACTION_clear, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().clear();
                        return;
                    }
                    // Reads the header the stub wrote with writeNoException. If the serving side
                    // recorded an exception instead, this rethrows it in the caller.
                    reply.readException();
                } finally {
                    // Runs on every path, including the early return after the fallback and any
                    // thrown exception, so both obtained Parcels are always handed back to the
                    // pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the id and reads back an int. The result starts false and turns true only for
             * a nonzero reply.
             */
            @Override
            public boolean exists(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_exists, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().exists(id);
                    }
                    reply.readException();
                    // The stub writes 1 for true, so for example a reply of 1 gives true and 0
                    // gives false. Any nonzero int counts as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * After readException, the marker decides between decoding a record and returning
             * null. The record is fully read before finally recycles the reply.
             */
            @Override
            public DownloadInfo queryById(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryById, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryById(id);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createTypedArrayList builds a new ArrayList from the reply using
             * DownloadInfo.CREATOR, or returns null when the stub sent a null list.
             */
            @Override
            public List<DownloadInfo> queryByName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeString(name);
                    if (!this.mRemote.transact(TRANSACTION_queryByName, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByName(name);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same string-in, typed-list-out steps as queryByName, under code 5.
             */
            @Override
            public List<DownloadInfo> queryByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeString(url);
                    if (!this.mRemote.transact(TRANSACTION_queryByUrl, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByUrl(url);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same string-in, typed-list-out steps as queryByName, under code 6.
             */
            @Override
            public List<DownloadInfo> queryByPath(String path) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeString(path);
                    if (!this.mRemote.transact(TRANSACTION_queryByPath, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByPath(path);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same string-in, typed-list-out steps as queryByName, under code 7.
             */
            @Override
            public List<DownloadInfo> queryByTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeString(tag);
                    if (!this.mRemote.transact(TRANSACTION_queryByTag, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTag(tag);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply is decoded with DownloadChunk.CREATOR, matching the typed list the stub
             * wrote for this code.
             */
            @Override
            public List<DownloadChunk> queryChunks(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryChunks, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryChunks(id);
                    }
                    reply.readException();
                    return reply.createTypedArrayList(DownloadChunk.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Only the id is sent, and only the exception header is read back.
             */
            @Override
            public void deleteChunks(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_deleteChunks, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().deleteChunks(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The chunk is written with flag 0 behind a marker. A null segment becomes a lone 0,
             * which the stub turns back into null.
             */
            @Override
            public void updateChunkInfo(DownloadChunk segment) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (segment != null) {
                        data.writeInt(1);
                        segment.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_updateChunkInfo, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().updateChunkInfo(segment);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Encodes the chunk exactly as updateChunkInfo does. Only the transaction code tells
             * the serving side which method to call.
             */
            @Override
            public void saveChunk(DownloadChunk chunk) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (chunk != null) {
                        data.writeInt(1);
                        chunk.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_saveChunk, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().saveChunk(chunk);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * id is written before chunkIndex. The stub's left-to-right reads rely on this order.
             */
            @Override
            public DownloadInfo findInfo(int id, int chunkIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(chunkIndex);
                    if (!this.mRemote.transact(TRANSACTION_findInfo, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findInfo(id, chunkIndex);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The info goes behind a presence marker. The reply carries a boolean as an int after
             * the exception header.
             */
            @Override
            public boolean saveInfo(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_saveInfo, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().saveInfo(info);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes two ints and a long. The fallback path passes the original arguments
             * unchanged to the default implementation.
             */
            @Override
            public void updateProgress(int id, int chunkIndex,
                                       long downloaded) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(chunkIndex);
                    data.writeLong(downloaded);
                    if (!this.mRemote.transact(TRANSACTION_updateProgress, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateProgress(id, chunkIndex, downloaded);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes three ints and then a long, the exact sequence the stub's case for code 13
             * reads back.
             */
            @Override
            public void updateChunk(int id, int chunkIndex, int status,
                                    long downloaded) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(chunkIndex);
                    data.writeInt(status);
                    data.writeLong(downloaded);
                    if (!this.mRemote.transact(TRANSACTION_updateChunk, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateChunk(id, chunkIndex, status, downloaded);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes four ints. The stub passes them to updateStatus by position, so their order
             * here fixes which implementation parameter each one fills.
             */
            @Override
            public void updateStatus(int id, int status, int totalBytes,
                                     int currentBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(status);
                    data.writeInt(totalBytes);
                    data.writeInt(currentBytes);
                    if (!this.mRemote.transact(TRANSACTION_updateStatus, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl()
                                .updateStatus(id, status, totalBytes, currentBytes);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int and decodes a boolean from the reply int.
             */
            @Override
            public boolean isTaskSaved(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_isTaskSaved, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().isTaskSaved(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int and decodes a boolean from the reply int.
             */
            @Override
            public boolean deleteById(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_deleteById, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().deleteById(id);
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int and decodes a nullable record from the marker-encoded reply.
             */
            @Override
            public DownloadInfo queryLatest(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryLatest, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryLatest(id);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * DESCRIPTOR here is the stub's private constant, reachable because the proxy is
             * nested inside the stub. It is the same token the other methods write.
             */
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
                    // The arguments are written as int, long, string, string, mirroring the stub's
                    // reads for code 21.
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

            /**
             * Sends one int and decodes a nullable record.
             */
            @Override
            public DownloadInfo queryRecent(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryRecent, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryRecent(id);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes id then offset as int and long. The reply is decoded through the presence
             * marker.
             */
            @Override
            public DownloadInfo findInfoByOffset(int id, long offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeLong(offset);
                    if (!this.mRemote.transact(TRANSACTION_findInfoByOffset, data,
                            reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findInfoByOffset(id, offset);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes id then time as int and long. The reply is decoded through the presence
             * marker.
             */
            @Override
            public DownloadInfo queryByIdAndTime(int id, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeLong(time);
                    if (!this.mRemote.transact(TRANSACTION_queryByIdAndTime,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByIdAndTime(id, time);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes id then sequenceId. The result is a nullable record.
             */
            @Override
            public DownloadInfo queryBySequence(int id, long sequenceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeLong(sequenceId);
                    if (!this.mRemote.transact(TRANSACTION_queryBySequence,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryBySequence(id, sequenceId);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same wire layout as findInfoByOffset, but sent with code 26.
             */
            @Override
            public DownloadInfo findWithOffset(int id, long offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeLong(offset);
                    if (!this.mRemote.transact(TRANSACTION_findWithOffset,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().findWithOffset(id, offset);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes an int and a long, then decodes a nullable record.
             */
            @Override
            public DownloadInfo queryByTaskIdAndTime(int id, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    data.writeLong(time);
                    if (!this.mRemote.transact(TRANSACTION_queryByTaskIdAndTime,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTaskIdAndTime(id, time);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one int and decodes a nullable record.
             */
            @Override
            public DownloadInfo queryForReport(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(id);
                    if (!this.mRemote.transact(TRANSACTION_queryForReport,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryForReport(id);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * taskId fills the single int slot the stub reads for code 29.
             */
            @Override
            public DownloadInfo queryByTaskId(int taskId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(taskId);
                    if (!this.mRemote.transact(TRANSACTION_queryByTaskId,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().queryByTaskId(taskId);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ?
                            DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes only the token. The result is true for any nonzero reply int.
             */
            @Override
            public boolean isEmpty() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_isEmpty, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().isEmpty();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes only the token. The result is true for any nonzero reply int.
             */
            @Override
            public boolean hasPending() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_hasPending, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        return SqlDownloadCacheStub.getDefaultImpl().hasPending();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes only the token and waits for the reply header. Nothing else is returned.
             */
            @Override
            public void clearCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_clearCompleted,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().clearCompleted();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The info is sent behind a presence marker with flag 0. No result is read.
             */
            @Override
            public void updateInfo(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_updateInfo,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().updateInfo(info);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeTypedList encodes a null list as -1, so the serving saveChunks can receive
             * null.
             */
            @Override
            public void saveChunks(int taskId, List<DownloadChunk> chunks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeTypedList(chunks);
                    if (!this.mRemote.transact(TRANSACTION_saveChunks,
                            data, reply, 0) && SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().saveChunks(taskId, chunks);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same encoding as saveChunks. The two calls reach different methods only because
             * their codes differ.
             */
            @Override
            public void replaceChunks(int taskId, List<DownloadChunk> chunks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    data.writeInt(taskId);
                    data.writeTypedList(chunks);
                    if (!this.mRemote
                            .transact(TRANSACTION_replaceChunks, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        SqlDownloadCacheStub.getDefaultImpl().replaceChunks(taskId, chunks);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(CacheCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(SqlDownloadCacheStub.DESCRIPTOR);
                    // A null callback becomes a null binder. Otherwise the callback's own asBinder
                    // supplies the reference that the stub reads with readStrongBinder.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote
                            .transact(TRANSACTION_registerCallback, data, reply, 0) &&
                            SqlDownloadCacheStub.getDefaultImpl() != null) {
                        // On the fallback path the default implementation receives the original
                        // callback object, not its binder.
                        SqlDownloadCacheStub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
