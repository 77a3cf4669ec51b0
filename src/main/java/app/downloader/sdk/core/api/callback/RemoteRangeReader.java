package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * RangeReader as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteRangeReader extends IInterface {

    long read(int chunkIndex, int len) throws RemoteException;

    abstract class Stub extends Binder implements RemoteRangeReader {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteRangeReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
