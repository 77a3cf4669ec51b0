package com.lanlevio.cleaner.function.appicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lib.common.utils.TaskUtils;
import com.to.base.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Keeps each user-installed app's icon (a PNG under files/app_icons) and label (preferences
 * "app_icon_cache"), so the install and uninstall notices can still show them once the package is
 * gone. AppInfoHelper reads them back.
 */
public class AppIconCache {
    private static final String TAG = "AppIconCache";

    public static final String ICON_DIR = "app_icons";
    public static final String PREFS_LABELS = "app_icon_cache";

    /**
     * Caches every user app not cached yet, on a background thread.
     */
    public static void cacheAllIcons(Context context) {
        final Context appContext = context.getApplicationContext();
        TaskUtils.postBackground(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = appContext.getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                int count = 0;
                for (PackageInfo info : packages) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    if (getIconFile(appContext, info.packageName).exists()) {
                        continue;
                    }
                    if (cacheIcon(appContext, info.packageName)) {
                        count++;
                    }
                }
                Logger.debug(TAG, "cached icons", count);
            }
        });
    }

    /**
     * Caches one installed package's icon and label at once, replacing what was kept for it.
     * Returns false when the package is not installed or the icon can't be written.
     */
    public static boolean cacheIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        context.getSharedPreferences(PREFS_LABELS, Context.MODE_PRIVATE).edit()
                .putString(packageName, String.valueOf(pm.getApplicationLabel(appInfo)))
                .apply();
        Bitmap bitmap = toBitmap(pm.getApplicationIcon(appInfo));
        if (bitmap == null) {
            return false;
        }
        File file = getIconFile(context, packageName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.error(TAG, "cacheIcon", packageName, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static File getIconFile(Context context, String packageName) {
        return new File(new File(context.getFilesDir(), ICON_DIR), packageName + ".png");
    }

    /**
     * The label kept for the package, or null when none was kept.
     */
    public static String getLabel(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_LABELS, Context.MODE_PRIVATE);
        return prefs.getString(packageName, null);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
