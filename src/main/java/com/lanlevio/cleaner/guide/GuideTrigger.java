package com.lanlevio.cleaner.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import app.ui.lockscreen.GuidePopupActivity;

/**
 * Opens the outside guide popup at the moments its guide configs are named after: home key (6),
 * unlock (7), network switch (8) and charger unplugged (10). Plugging in (9) opens the charging
 * page instead (BatteryMonitor). Whether a popup shows is up to the config (SGM.canShowGuide).
 * These broadcasts reach only a receiver registered at run time, so AutoStartManager's heartbeat
 * calls start(); only the first call registers.
 */
public class GuideTrigger {
    private static BroadcastReceiver receiver;

    private GuideTrigger() {
    }

    public static synchronized void start(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky network state delivered on registration is no switch.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    GuidePopupActivity.launch(context, 7);
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    GuidePopupActivity.launch(context, 10);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        GuidePopupActivity.launch(context, 8);
                    }
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    if (TextUtils.equals("homekey", intent.getStringExtra("reason"))) {
                        GuidePopupActivity.launch(context, 6);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        Context appContext = context.getApplicationContext();
        // System broadcasts only: exported, as a receiver without a flag would be.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
    }
}
