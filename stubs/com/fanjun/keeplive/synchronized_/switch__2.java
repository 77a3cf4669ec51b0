/*
 * Stand-in for the keep-alive service of the fanjun KeepLive library (not served by any registry),
 * under the obfuscated name the project uses. A sticky service that runs in the foreground with
 * KeepLive's notification when one was given. It must be declared in the manifest.
 */
package com.fanjun.keeplive.synchronized_;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fanjun.keeplive.KeepLive;

public final class switch__2 extends Service {

    private static final int NOTIFICATION_ID = 0x4b4c;

    private boolean working;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = KeepLive.notification();
        if (notification != null) {
            startForeground(NOTIFICATION_ID, notification);
        }
        if (!working) {
            working = true;
            KeepLive.onServiceWorking();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        if (working) {
            working = false;
            KeepLive.onServiceStopped();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
