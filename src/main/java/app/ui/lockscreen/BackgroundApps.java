package app.ui.lockscreen;

import android.app.ActivityManager;
import android.content.Context;

import com.lanlevio.cleaner.model.AppInfo;

import java.util.List;

/**
 * Stops the background processes of the listed apps, the work behind speed-up and cooling.
 */
final class BackgroundApps {

    private BackgroundApps() {
    }

    /**
     * Asks the system to end each app's background processes (its foreground ones are left
     * alone) and returns the memory that became free meanwhile, in bytes, 0 if none. Runs off the
     * main thread. Needs android.permission.KILL_BACKGROUND_PROCESSES.
     */
    static long stop(Context context, List<AppInfo> apps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        long before = availableMemory(manager);
        for (AppInfo app : apps) {
            manager.killBackgroundProcesses(app.packageInfo.packageName);
        }
        return Math.max(0, availableMemory(manager) - before);
    }

    private static long availableMemory(ActivityManager manager) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
