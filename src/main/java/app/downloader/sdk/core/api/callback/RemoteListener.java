package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Per-download listener as seen across processes; getId identifies the wrapped listener.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteListener extends IInterface {

    int getId() throws RemoteException;

    void onStart(DownloadInfo info) throws RemoteException;

    void onProgress(DownloadInfo info) throws RemoteException;

    void onPrepare(DownloadInfo info) throws RemoteException;

    void onPause(DownloadInfo info) throws RemoteException;

    void onResume(DownloadInfo info) throws RemoteException;

    void onCancel(DownloadInfo info) throws RemoteException;

    void onComplete(DownloadInfo info) throws RemoteException;

    void onFailed(DownloadInfo info, BaseException e) throws RemoteException;

    void onSuccess(DownloadInfo info) throws RemoteException;

    void onError(DownloadInfo info, BaseException e) throws RemoteException;

    void onRetry(DownloadInfo info, BaseException e) throws RemoteException;

    void onPending(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements RemoteListener {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
