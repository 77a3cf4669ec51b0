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

    private static String fileProviderSuffix = ".fileprovider";

    public static boolean isPackageInstalled(Context context, String str) {

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (Throwable th) {

            Logger.error("ToSdk", "IsPkgInstalled (Throwable)", th);
        }
        return packageInfo == null ? false : true;
    }

    public static void setFileProviderSuffix(String fileProviderSuffix) {
        ApkInstaller.fileProviderSuffix = fileProviderSuffix;
    }

    public static boolean installApkFromUri(Context context, Uri uri, boolean z) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(268435456);
                intent.addFlags(1);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra("android.intent.extra.RETURN_RESULT", z);
            } else {
                intent.setFlags(268435456);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra("android.intent.extra.RETURN_RESULT", z);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.error("ToSdk", "installApkByPath (Throwable)", th);
        }
        return false;
    }

    public static boolean installApkFromPath(Context context, String str, boolean z) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(str);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkUri = getApkUri(context, file);
                intent.setFlags(268435456);
                intent.addFlags(1);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.putExtra("android.intent.extra.RETURN_RESULT", !z);
            } else {
                intent.setFlags(268435456);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.putExtra("android.intent.extra.RETURN_RESULT", !z);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            Logger.error("ToSdk", "installApkByPath (Throwable)", th);
        }
        return false;
    }

    public static boolean installApk(Context context, String filePath) {

        return installApkFromPath(context, filePath, false);
    }

    public static Uri getApkUri(Context context, File file) {

        if (Build.VERSION.SDK_INT >= 24) {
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
