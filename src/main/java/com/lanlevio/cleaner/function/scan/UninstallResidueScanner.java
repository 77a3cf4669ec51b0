/*
 * Builds the uninstall-residue category from the items RubbishHelper.getUninstalledResidue returns
 * for the current installed-package list. Items are grouped by package, each path is made absolute
 * and measured, and every group shares one residue icon. Every group is reported through
 * onGroupFound. Only groups with a positive total are preselected and kept, and the category goes
 * to onScanCompleted at the end.
 */
package com.lanlevio.cleaner.function.scan;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanlevio.cleaner.R;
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

public class UninstallResidueScanner implements Scanner {

    private Scanner.ScanListener listener;
    /**
     * Loaded once per scanner instance and shared by every residue group.
     */
    private Drawable residueIcon = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.ic_clean_detail_residue);

    @Override
    public void scan(Scanner.ScanListener listener) {
        RubbishCategory category = new RubbishCategory("卸载残留", new ArrayList<>());
        this.listener = listener;
        List<String> installedPackageNames = AppUtils.getInstalledPackageNames(BaseApplication
                .getInstance());
        List<RubbishItem> rubbishItems = RubbishHelper.getUninstalledResidue(installedPackageNames);
        Map<String, List<RubbishItem>> appItems = ScanUtils.groupByPackage(rubbishItems);
        for (String packageName : appItems.keySet()) {
            List<RubbishItem> group = appItems.get(packageName);
            String appName = AppUtils.getAppName(BaseApplication.getInstance(), packageName);
            RubbishApp rubbishApp = new RubbishApp(packageName, appName, residueIcon);
            for (RubbishItem rubbishItem : group) {
                rubbishItem.filePath = ScanUtils.prependRootPath(rubbishItem.filePath);
                long size = FileUtils.getDirectorySize(new File(rubbishItem.filePath));
                rubbishItem.size = size;
                rubbishApp.addItem(rubbishItem, size);
                // Called for each item, so the group ends up named after the last item's appName,
                // replacing the name looked up from the package.
                rubbishApp.setName(rubbishItem.appName);
            }
            if (this.listener != null) {
                this.listener.onGroupFound(rubbishApp);
            }
            // A group already reported above with zero size is still left out of the category.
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
