/*
 * Declares a binder contract for reading OAID and VAID strings, plus a client proxy for it. Each
 * proxy call sends a request that holds only the interface token, using a fixed transaction code.
 * It reads back one string and turns any failure into null.
 */
package final_.synchronized_.synchronized_.interface_.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IDeviceIdInterface extends IInterface {
    String getOaid();
    String getVaid();

    final class DeviceIdInterfaceProxy implements IDeviceIdInterface {

        private IBinder remote;

        public DeviceIdInterfaceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final String getOaid() {
            String readString;
            // Both parcels come from a shared pool and are returned in the finally block, on
            // success and failure alike.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // Code 1 selects the OAID call on the remote side. Flags 0 make it a synchronous
                // two-way call.
                remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote reported, and the catch below turns it into a
                // null result.
                reply.readException();
                readString = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                readString = null;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return readString;
        }

        @Override
        public final String getVaid() {
            String readString;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                // Code 4 selects the VAID call. Apart from this code, the method mirrors getOaid.
                remote.transact(4, data, reply, 0);
                reply.readException();
                readString = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
                readString = null;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return readString;
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }
    }

}
