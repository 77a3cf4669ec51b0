package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * SizeChecker as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteSizeChecker extends IInterface {

    int calculateSize(long contentLength) throws RemoteException;

    abstract class Stub extends Binder implements RemoteSizeChecker {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteSizeChecker";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
