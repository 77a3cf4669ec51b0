package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Query as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteQuery extends IInterface {

    boolean query(RemoteListCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements RemoteQuery {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteQuery";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
