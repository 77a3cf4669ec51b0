package synchronized_.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.lanlevio.cleaner.function.appicon.AppIconCache;
import com.to.base.common.Logger;

import synchronized_.notify.InstallNotifyActivity;
import synchronized_.notify.UninstallNotifyActivity;

/**
 * Watches apps being installed and uninstalled and opens the matching cleaning notice. Updates
 * (remove then add of the same package) are left alone.
 */
public class NotifyReceiver extends BroadcastReceiver {
    private static final String TAG = "NotifyReceiver";

    private static NotifyReceiver registered;

    /**
     * Registers one receiver on the application context; later calls do nothing.
     */
    public static synchronized void registerReceiver(Context context) {
        if (registered != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registered = new NotifyReceiver();
        // System broadcasts only: exported, as a receiver without a flag would be.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(registered, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(registered, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (packageName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Logger.debug(TAG, intent.getAction(), packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The notice shows the new app's icon and label, so they are kept before it opens.
            AppIconCache.cacheIcon(context, packageName);
            InstallNotifyActivity.scheduleNotification(context, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            UninstallNotifyActivity.scheduleNotification(context, packageName);
        }
    }
}
