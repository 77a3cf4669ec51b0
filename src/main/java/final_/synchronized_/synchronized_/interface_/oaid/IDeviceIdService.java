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

        /**
         * Sends transaction 1 with only the interface token and reads one string. Any Throwable
         * yields null, so execution always reaches the recycle calls after the try.
         */
        public final String getDeviceId() {
            String readString;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");

                remote.transact(1, obtain, obtain2, 0);

                obtain2.readException();
                readString = obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                readString = null;
            }

            obtain2.recycle();

            obtain.recycle();
            return readString;
        }

        public final IBinder asBinder() {
            return this.remote;
        }

    }
}
