/*
 * Builds the app-cache category in two passes over the installed packages. The first pass uses
 * cache paths from the rubbish database, measures each one, reports every group and keeps those
 * with a positive total, and it strikes each package it handles from installedPackageNames. The
 * second pass gives each remaining non-system package other than this app one item for its own
 * cache directory, minus the bytes of any ad folders inside it. That item is reported and kept
 * only when its net size is positive.
 */
package com.lanlevio.cleaner.function.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppCacheScanner implements Scanner {

    /**
     * Read once when the scanner is built and used only to spot system apps in the second pass.
     */
    private PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
    private Scanner.ScanListener listener;

    @Override
    public void scan(Scanner.ScanListener listener) {
        // Collect app cache
        RubbishCategory category = new RubbishCategory("应用缓存", new ArrayList<>());
        this.listener = listener;
        List<String> installedPackageNames = AppUtils.getInstalledPackageNames(BaseApplication.getInstance());
        List<RubbishItem> rubbishItems = RubbishHelper.getInstalledCacheItems(installedPackageNames);
        Map<String, List<RubbishItem>> appItems = ScanUtils.groupByPackage(rubbishItems);
        for (String packageName : appItems.keySet()) {
            List<RubbishItem> group = appItems.get(packageName);
            String appName = AppUtils.getAppName(BaseApplication.getInstance(), packageName);
            RubbishApp rubbishApp = new RubbishApp(packageName, appName);
            for (RubbishItem rubbishItem : group) {
                rubbishItem.filePath = ScanUtils.prependRootPath(rubbishItem.filePath);
                long size = FileUtils.getDirectorySize(new File(rubbishItem.filePath));
                rubbishItem.size = size;
                rubbishApp.addItem(rubbishItem, size);
            }
            if (this.listener != null) {
                this.listener.onGroupFound(rubbishApp);
            }
            if (rubbishApp.getSize() > 0) {
                // 选中
                rubbishApp.setSelected(true);
                category.addApp(rubbishApp);
            }
            // Removing the package here is what keeps the second pass from measuring the same
            // app's cache again.
            installedPackageNames.remove(packageName);
        }

        // Second pass: one item per remaining installed app, pointing at that app's own cache
        // directory. Ad folders inside it are the ad-junk scan's, so their bytes are left out.
        List<RubbishItem> adItems = RubbishHelper.getInstalledAdItems(installedPackageNames);
        for (String packageName : installedPackageNames) {
            //过滤系统应用
            try {
                // If the package can't be found, the exception is only logged and the package is
                // still scanned as a non-system app.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageName.equals(BaseApplication.getInstance().getPackageName())) {
                continue;
            }
            RubbishApp rubbishApp = new RubbishApp(packageName, AppUtils.getAppName(BaseApplication.getInstance(), packageName));
            RubbishItem rubbishItem = new RubbishItem();
            rubbishItem.packageName = packageName;
            rubbishItem.filePath = FileUtils.getAppCachePath(packageName);
            long size = FileUtils.getDirectorySize(new File(rubbishItem.filePath));
            for (RubbishItem adItem : adItems) {
                String adPath = ScanUtils.prependRootPath(adItem.filePath);
                // Both sides get a trailing slash so the prefix test respects folder boundaries:
                // with cache dir /a/cache, the ad path /a/cache/ads matches, while /a/cache2 does
                // not, since /a/cache2/ doesn't start with /a/cache/.
                if ((adPath + "/").startsWith(rubbishItem.filePath + "/")) {
                    // Each matching ad folder is measured again here; the result can reach zero or
                    // go below it, and then the app is left out.
                    size -= FileUtils.getDirectorySize(new File(adPath));
                }
            }
            rubbishItem.size = size;
            if (size > 0){
                rubbishApp.addItem(rubbishItem , size);
                category.addApp(rubbishApp);
                rubbishApp.setSelected(true);
                if (this.listener != null) {
                    this.listener.onGroupFound(rubbishApp);
                }
            }


        }

        if (this.listener != null) {
            this.listener.onScanCompleted(category);
        }
    }
}
