package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Info callback as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface IRemoteInfoCallback extends IInterface {

    boolean accept(boolean mainThread) throws RemoteException;

    void onEvent(int event, DownloadInfo info, String path, String url) throws RemoteException;

    String getTag() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteInfoCallback {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.IRemoteInfoCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
