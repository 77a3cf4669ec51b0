package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Boolean supplier as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteBooleanSupplier extends IInterface {

    boolean get() throws RemoteException;

    abstract class Stub extends Binder implements RemoteBooleanSupplier {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteBooleanSupplier";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
