/*
 * Fetches an OAID by binding to a remote device-ID service and reading it through an
 * IDeviceIdInterface proxy. Binding is asynchronous: onServiceConnected stores the proxy, and
 * getDeviceId returns a value only if that happened after an earlier call. Otherwise, and on any
 * error, the callback receives onComplete instead.
 */
package final_.synchronized_.synchronized_.interface_.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.ad.callback.ResultCallback;

public final class DeviceIdConnector {


    private Context context;

    /**
     * Null until onServiceConnected runs; from then on it is reused by every getDeviceId call.
     */
    IDeviceIdInterface deviceIdService;

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            deviceIdService = new IDeviceIdInterface.DeviceIdInterfaceProxy(iBinder);
        }
    };

    public DeviceIdConnector(Context context) {
        this.context = context;
    }

    public final void getDeviceId(final ResultCallback callback) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is BIND_AUTO_CREATE. bindService returns before the connection callback
            // fires, so the null check depends on state left by an earlier bind.
            if (!context.bindService(intent, serviceConnection, 1) || deviceIdService == null) {
                callback.onComplete();
            } else {
                callback.onResult(this.deviceIdService.getOaid(), false);
            }
        } catch (Throwable e) {
            e.getMessage();
            callback.onComplete();
        }
    }
}
