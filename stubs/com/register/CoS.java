/*
 * Stand-in for com.register.CoS of an outside keep-alive SDK that is not served by any registry:
 * a companion sticky service, with no work of its own, that start() brings up. It must be declared
 * in the manifest.
 */
package com.register;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class CoS extends Service {

    private static final String TAG = "CoS";

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, CoS.class));
        } catch (RuntimeException e) {
            // e.g. a service start refused while the app is in the background
            Log.w(TAG, "not started", e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
