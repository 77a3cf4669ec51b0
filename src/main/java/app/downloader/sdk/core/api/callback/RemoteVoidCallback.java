package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Void callback as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteVoidCallback extends IInterface {

    void call() throws RemoteException;

    abstract class Stub extends Binder implements RemoteVoidCallback {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteVoidCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
