package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Error handler as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteErrorHandler extends IInterface {

    void onError(DownloadInfo info, BaseException e, int flag) throws RemoteException;

    abstract class Stub extends Binder implements RemoteErrorHandler {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteErrorHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
