package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Task record store as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteTaskRecord extends IInterface {

    void save(DownloadInfo info) throws RemoteException;

    boolean exists(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements RemoteTaskRecord {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteTaskRecord";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
