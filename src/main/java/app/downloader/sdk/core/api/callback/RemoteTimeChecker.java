package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Time checker as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteTimeChecker extends IInterface {

    boolean check(long past, long now, RemoteVoidCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements RemoteTimeChecker {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteTimeChecker";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
