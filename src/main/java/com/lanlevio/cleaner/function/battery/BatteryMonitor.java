package com.lanlevio.cleaner.function.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lib.common.base.BaseApplication;
import com.to.base.common.Logger;

import app.ui.lockscreen.PowerConnectedActivity;

/**
 * Watches the charger being plugged in and then opens the charging screen (which decides by its
 * remote config whether to show). Power events can't be received through the manifest on Android
 * 8 and up, so the receiver is registered at run time; AutoStartManager's heartbeat calls start()
 * every hour, and only the first call registers.
 */
public class BatteryMonitor {
    private static final String TAG = "BatteryMonitor";

    private BroadcastReceiver receiver;

    private BatteryMonitor() {
    }

    public static BatteryMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        Context context = BaseApplication.getInstance();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                    Logger.debug(TAG, "power connected");
                    PowerConnectedActivity.launch(context);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        // A system broadcast only: exported, as a receiver without a flag would be.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static class Holder {
        private static final BatteryMonitor INSTANCE = new BatteryMonitor();
    }
}
