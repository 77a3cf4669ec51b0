/*
 * Binder client that asks a remote service for a supplementary device ID. It sends transaction 3
 * carrying only the interface token and returns the single string in the reply, or null if the
 * call fails.
 */
package final_.synchronized_.synchronized_.interface_.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SupplementaryDidProxy implements IInterface {

    private IBinder remote;

    public SupplementaryDidProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final String getSupplementaryDid() {
        String readString;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            remote.transact(3, data, reply, 0);
            reply.readException();
            readString = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
            readString = null;
        }
        // The parcels are recycled outside any finally block. This still runs on failure because
        // every Throwable is caught above.
        data.recycle();
        reply.recycle();
        return readString;
    }

    public final IBinder asBinder() {
        return remote;
    }
}
