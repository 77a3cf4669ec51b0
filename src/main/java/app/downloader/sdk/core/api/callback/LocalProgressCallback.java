package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Progress callback served from this process (currentLen of targetLen).
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface LocalProgressCallback extends IInterface {

    void onProgress(int currentLen, int targetLen) throws RemoteException;

    abstract class Stub extends Binder implements LocalProgressCallback {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.LocalProgressCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
