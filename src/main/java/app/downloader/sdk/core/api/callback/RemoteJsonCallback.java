package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * JSON callback as seen across processes; JSON crosses as text.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteJsonCallback extends IInterface {

    void onJson(String json) throws RemoteException;

    int[] getIntArray() throws RemoteException;

    String getString() throws RemoteException;

    abstract class Stub extends Binder implements RemoteJsonCallback {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteJsonCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
