package com.ss.android.socialbase.appdownloader.install;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import final_.break_.switch_.service.ApkInstaller;

/**
 * Hands a finished APK download to the system installer.
 */
public class InstallHelper {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private InstallHelper() {
    }

    /**
     * Installs when the task is finished and its file is an APK (by MIME type or .apk name).
     */
    public static void onDownloadFinished(DownloadInfo info) {
        Context context = DownloadComponents.getContext();
        if (context == null || info == null || !info.isFinished()
                || TextUtils.isEmpty(info.getSavePath()) || TextUtils.isEmpty(info.getSaveName())) {
            return;
        }
        String name = info.getSaveName();
        if (APK_MIME.equals(info.getMimeType()) || name.toLowerCase().endsWith(".apk")) {
            ApkInstaller.installApk(context, new File(info.getSavePath(), name).getAbsolutePath());
        }
    }
}
