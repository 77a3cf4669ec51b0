/*
 * Finds archive files on shared storage through the MediaStore files table and turns each one that
 * parses into a single-item RubbishApp carrying the archive's package name, label and icon. The
 * scan walks every row the query returns and keeps those whose path ends in .apk. buildApkItem
 * returns null for an archive it can't parse, and such files are dropped. Found groups are
 * reported one by one and collected into the category, and onScanCompleted fires from the finally
 * block even after an exception or a null cursor.
 */
package com.lanlevio.cleaner.function.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;

/**
 * 安装包文件
 */
public class ApkFileScanner implements Scanner {

    @Override
    public void scan(Scanner.ScanListener listener) {
        RubbishCategory category = new RubbishCategory("安装包文件", new ArrayList<>());
        Cursor cursor = null;
        try {
            cursor = BaseApplication.getInstance().getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"), new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE
                    }, null, null, null);
            // The return still runs the finally block, so the listener gets an empty category.
            if (cursor == null) {
                return;
            }
            int dataId = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeId = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (cursor.moveToNext()) {
                String data = cursor.getString(dataId);
                long size = cursor.getLong(sizeId);
                // The suffix test is case-sensitive, so a name ending in .APK is not picked up;
                // the size comes from the MediaStore row, not from the file itself.
                if (!TextUtils.isEmpty(data) && data.endsWith(".apk")) {
                    //解析apk的信息
                    RubbishApp apkItem = buildApkItem(data, size);
                    if (apkItem != null) {
                        // Unlike the other scanners, every parsed archive is kept, including
                        // zero-size ones, and none is preselected.
                        category.addApp(apkItem);
                        if (listener != null) {
                            listener.onGroupFound(apkItem);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onScanCompleted(category);
            }
        }

    }

    private RubbishApp buildApkItem(String path, long size) {
        RubbishItem rubbishItem = new RubbishItem();
        rubbishItem.size = size;
        rubbishItem.filePath = path;
        rubbishItem.groupTitle = "TYPE_APK";

        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        RubbishApp parentItem = null;
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing the source paths at the archive lets loadLabel and loadIcon read the label
            // and icon from that file.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            String packageName = packageInfo.packageName;  // 得到安装包名称
            String appName = (String) appInfo.loadLabel(pm);
            rubbishItem.appName = appName;
            rubbishItem.packageName = packageName;
            Drawable icon = appInfo.loadIcon(pm);  // 得到图标信息
            parentItem = new RubbishApp(packageName, appName, icon);
            parentItem.addItem(rubbishItem, size);
        }

        return parentItem;
    }
}
