package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.downloader.sdk.core.api.callback.IRemoteInfoCallback;
import app.downloader.sdk.core.api.callback.RemoteBooleanSupplier;
import app.downloader.sdk.core.api.callback.RemoteChecker;
import app.downloader.sdk.core.api.callback.RemoteErrorHandler;
import app.downloader.sdk.core.api.callback.RemoteJsonCallback;
import app.downloader.sdk.core.api.callback.RemoteListener;
import app.downloader.sdk.core.api.callback.RemoteQuery;
import app.downloader.sdk.core.api.callback.RemoteRangeReader;
import app.downloader.sdk.core.api.callback.RemoteSizeChecker;
import app.downloader.sdk.core.api.callback.RemoteTaskRecord;
import app.downloader.sdk.core.api.callback.RemoteTimeChecker;
import app.downloader.sdk.core.api.callback.RemoteUriResolver;

/**
 * A download task as seen across processes: its info, callbacks, listeners (by ProcessGroup
 * ordinal) and task records. Built from a DownloadTaskConfig by RemoteAdapters.toRemoteTask.
 */
public interface ProgressCallback extends IInterface {

    DownloadInfo getDownloadInfo() throws RemoteException;

    RemoteSizeChecker getSizeChecker() throws RemoteException;

    IRemoteInfoCallback getInfoCallback() throws RemoteException;

    RemoteChecker getChecker() throws RemoteException;

    RemoteBooleanSupplier getBooleanSupplier() throws RemoteException;

    RemoteErrorHandler getErrorHandler() throws RemoteException;

    RemoteQuery getQuery() throws RemoteException;

    RemoteRangeReader getRangeReader() throws RemoteException;

    RemoteTimeChecker getTimeChecker() throws RemoteException;

    RemoteJsonCallback getJsonCallback() throws RemoteException;

    RemoteUriResolver getUriResolver() throws RemoteException;

    int getTaskRecordCount() throws RemoteException;

    int getListenerCount(int type) throws RemoteException;

    RemoteListener getListener(int type) throws RemoteException;

    RemoteTaskRecord getTaskRecord(int index) throws RemoteException;

    RemoteListener getListener(int type, int index) throws RemoteException;

    abstract class Stub extends Binder implements ProgressCallback {

        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.model.ProgressCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
