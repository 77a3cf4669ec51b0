/*
 * Checks whether a package is installed and opens the system package installer for an APK given as
 * a Uri or a file path. On Android 7.0 (API 24) and later a path becomes a content Uri through
 * FileProvider, with the authority built from the app package name plus a settable suffix. Earlier
 * versions get a plain file Uri. Install methods return true once the installer activity starts,
 * not when installation finishes, and return false after logging any Throwable.
 */
package final_.break_.switch_.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.to.base.common.Logger;

import java.io.File;

public class ApkInstaller {

    /**
     * Appended to the package name to form the FileProvider authority; it must match a provider
     * declared for the app, or getUriForFile fails and the install returns false.
     */
    private static String fileProviderSuffix = ".fileprovider";

    public static boolean isPackageInstalled(Context context, String packageName) {

        PackageInfo packageInfo = null;
        try {
            // Throws for an unknown package; any Throwable is logged and reported as not
            // installed.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {

            Logger.error("ToSdk", "IsPkgInstalled (Throwable)", th);
        }
        return packageInfo == null ? false : true;
    }

    public static void setFileProviderSuffix(String fileProviderSuffix) {
        ApkInstaller.fileProviderSuffix = fileProviderSuffix;
    }

    public static boolean installApkFromUri(Context context, Uri uri, boolean returnResult) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the installer read access to a content Uri; the older branch omits it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, returnResult);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, returnResult);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.error("ToSdk", "installApkByPath (Throwable)", th);
        }
        return false;
    }

    /**
     * noReturnResult is inverted, so passing false requests a result from the installer.
     */
    public static boolean installApkFromPath(Context context, String apkPath, boolean noReturnResult) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = getApkUri(context, file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, !noReturnResult);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, !noReturnResult);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.error("ToSdk", "installApkByPath (Throwable)", th);
        }
        return false;
    }

    /**
     * Passes false for noReturnResult, so the installer is asked to return a result.
     */
    public static boolean installApk(Context context, String filePath) {

        return installApkFromPath(context, filePath, false);
    }

    public static Uri getApkUri(Context context, File file) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ApkInstaller.fileProviderSuffix,
                file
            );
        } else {
            return Uri.fromFile(file);
        }
    }
}
