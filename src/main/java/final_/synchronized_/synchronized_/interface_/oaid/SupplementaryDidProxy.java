package final_.synchronized_.synchronized_.interface_.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SupplementaryDidProxy implements IInterface {

    private IBinder remote;

    public SupplementaryDidProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    /**
     * Sends transaction 3 with only the interface token and reads one string. Because every
     * Throwable is caught, execution always reaches the recycling below.
     */
    public final String getSupplementaryDid() {
        String readString;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            readString = obtain2.readString();
        } catch (Throwable e) {
            e.printStackTrace();
            readString = null;
        }
        obtain.recycle();
        obtain2.recycle();
        return readString;
    }

    public final IBinder asBinder() {
        return remote;
    }
}
