/*
 * Builds the ad-junk category. Ad folders recorded in the rubbish database for installed packages
 * are grouped per package, and each folder path is made absolute and measured on disk. Each
 * package becomes one RubbishApp, which is reported through onGroupFound as soon as it is
 * measured. Only groups with a positive total are preselected and kept in the category, which goes
 * to onScanCompleted once every package is done.
 */
package com.lanlevio.cleaner.function.scan;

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

public class AdJunkScanner implements Scanner {

    private Scanner.ScanListener listener;

    @Override
    public void scan(Scanner.ScanListener listener) {
        RubbishCategory category = new RubbishCategory("广告垃圾", new ArrayList<>());
        this.listener = listener;
        List<String> installedPackageNames = AppUtils.getInstalledPackageNames(BaseApplication.getInstance());
        List<RubbishItem> rubbishItems = RubbishHelper.getInstalledAdItems(installedPackageNames);
        Map<String, List<RubbishItem>> appItems = ScanUtils.groupByPackage(rubbishItems);
        // HashMap key order is unspecified, so groups arrive in no fixed order.
        for (String packageName : appItems.keySet()) {
            List<RubbishItem> group = appItems.get(packageName);
            String appName = AppUtils.getAppName(BaseApplication.getInstance(), packageName);

            RubbishApp rubbishApp = new RubbishApp(packageName, appName);
            for (RubbishItem rubbishItem : group) {
                // Rewrites the item's path in place; running this twice on the same item would
                // prefix the root again.
                rubbishItem.filePath = ScanUtils.prependRootPath(rubbishItem.filePath);
                long size = FileUtils.getDirectorySize(new File(rubbishItem.filePath));
                rubbishItem.size = size;
                rubbishApp.addItem(rubbishItem, size);
            }
            if (this.listener != null) {
                this.listener.onGroupFound(rubbishApp);
            }
            if (rubbishApp.getSize() > 0) {
                rubbishApp.setSelected(true);
                category.addApp(rubbishApp);
            }
        }

        if (this.listener != null) {
            this.listener.onScanCompleted(category);
        }
    }
}
