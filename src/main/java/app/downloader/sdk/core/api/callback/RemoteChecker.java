package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Task state checker as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteChecker extends IInterface {

    boolean isValid(DownloadInfo info) throws RemoteException;

    boolean isPaused(DownloadInfo info) throws RemoteException;

    boolean isFinished(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements RemoteChecker {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteChecker";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
