package app.downloader.sdk.core.api.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

/**
 * List callback as seen across processes.
 * Binder side of the pair: Stub wraps a local implementation in this process.
 */
public interface RemoteListCallback extends IInterface {

    void onList(List<String> list) throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements RemoteListCallback {

        private static final String DESCRIPTOR = "app.downloader.sdk.core.api.callback.RemoteListCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
