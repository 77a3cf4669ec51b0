/*
 * Picks a writable directory for the app's files, trying three places in order. First is the
 * app-specific external files directory, on API 18 and later. Next is a folder named after the
 * package on shared external storage, used only with WRITE_EXTERNAL_STORAGE granted and over 30 MB
 * free. Last is the internal files directory. Each external candidate is accepted only after
 * checkWritableDir proves a subdirectory can be created in it.
 */
package com.anythink.core.common.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

public final class StorageDirs {

    /**
     * Returns false for a null context and when the permission lookup throws, so the
     * shared-storage option is then skipped.
     */
    private static boolean hasWriteExternalPermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            int write = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                    context.getPackageName());
            return (write == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Never returns null: if both external options fail, it falls back to context.getFilesDir().
     */
    public static File getStorageDir(Context context) {

        File primaryDir = null;
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                File extDir = context.getExternalFilesDir(null);
                if (extDir != null) {
                    primaryDir = checkWritableDir(extDir);
                }
            }
        } catch (Throwable e) {
            // fall back to the shared external storage or internal files dir below
        }

        // checkWritableDir may return null here; primaryDir then stays null and the internal
        // directory is used below.
        if (primaryDir == null && hasWriteExternalPermission(context)) {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName();
            File candidate = checkWritableDir(new File(path));
            if (hasEnoughExternalSpace()) {
                primaryDir = candidate;
            }
        }
        if (primaryDir == null) {
            String path = context.getFilesDir().getAbsoluteFile().getAbsolutePath();
            primaryDir = new File(path);
        }
        return primaryDir;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long getAvailableExternalBytes() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                File external = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(external.getPath());
                // Both factors are widened to long before multiplying, so large volumes don't
                // overflow int. Returns 0 when storage isn't mounted or StatFs fails, which makes
                // hasEnoughExternalSpace false.
                return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            } catch (Exception e) {
                e.printStackTrace();
                return 0L;
            } catch (Error e) {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    private static File checkWritableDir(File dir) {
        // A random UUID name avoids clashing with real content. mkdirs also creates dir itself if
        // it is missing, and the probe folder is then removed. Only the probe is deleted, so dir
        // stays in place.
        File temp = new File(dir, UUID.randomUUID() + "");
        if (temp.exists()) {
            temp.delete();
        }
        if (temp.mkdirs()) {
            temp.delete();
            return dir.getAbsoluteFile();
        }
        return null;
    }

    private static boolean hasEnoughExternalSpace() {
        // The threshold is 30 × 1024 × 1024 = 31,457,280 bytes, and exactly that amount is not
        // enough because the test is strictly greater.
        return getAvailableExternalBytes() > 30L * 1024 * 1024;
    }

    private static String sanitizeName(String in) {
        return PathSanitizer.sanitize(in);
    }
}
