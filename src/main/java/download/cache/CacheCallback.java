package download.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback a client registers with SqlDownloadCache; it crosses the Binder as its IBinder.
 */
public interface CacheCallback extends IInterface {

    abstract class CacheCallbackStub extends Binder implements CacheCallback {

        private static final String DESCRIPTOR = "download.cache.CacheCallback";

        public CacheCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder; the local object for a binder of this process; otherwise a
         * proxy holding the remote binder.
         */
        public static CacheCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CacheCallback) {
                return (CacheCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements CacheCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
