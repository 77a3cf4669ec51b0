package app.downloader.sdk.core.api.callback;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Uri resolver as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteUriResolver extends IInterface {

    Uri resolve(String name, String path) throws RemoteException;

    abstract class Stub extends Binder implements RemoteUriResolver {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteUriResolver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
