/*
 * Client proxy for a remote device-ID binder. getDeviceId sends transaction 1 carrying only the
 * interface token, reads a single string reply, and returns null on any failure.
 */
package final_.synchronized_.synchronized_.interface_.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IDeviceIdService extends IInterface {
    public final class DeviceIdServiceProxy implements IDeviceIdService {
        public IBinder remote;

        public DeviceIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public final String getDeviceId() {
            String readString;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");

                remote.transact(1, data, reply, 0);

                reply.readException();
                readString = reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                readString = null;
            }

            reply.recycle();

            data.recycle();
            return readString;
        }

        public final IBinder asBinder() {
            return this.remote;
        }

    }
}
