/*
 * Client-side binder glue for an open-ID service. Stub.asInterface turns a raw IBinder into an
 * IOpenId: it prefers a same-process implementation and otherwise wraps the binder in OpenIdProxy.
 * The proxy's getOpenId marshals three strings into transaction 1 and reads one string back.
 */
package final_.synchronized_.synchronized_.interface_.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {


        /**
         * Returns null for a null binder or if the lookup throws, so callers must null-check the
         * result.
         */
        public static IOpenId asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            try {
                // queryLocalInterface is non-null only when the binder lives in this process under
                // this descriptor. The instanceof check rejects a local object of another type.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (queryLocalInterface != null && queryLocalInterface instanceof IOpenId) {
                    return (IOpenId) queryLocalInterface;
                }
                return new OpenIdProxy(iBinder);
            } catch (Throwable th) {
                return null;
            }
        }

        public static final class OpenIdProxy implements IOpenId {

            public IBinder remote;

            public OpenIdProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public final String getOpenId(String s, String a, String b) {
                String readString;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    // The strings are written in parameter order, which must match the order in
                    // which the remote reads them.
                    data.writeString(s);
                    data.writeString(a);
                    data.writeString(b);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    readString = reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    readString = null;
                }finally {
                    data.recycle();
                    reply.recycle();
                }

                return readString;
            }

            public final IBinder asBinder() {
                return remote;
            }

        }
    }
}
