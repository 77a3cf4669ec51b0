/*
 * Builds the video-cache category from every video item in the rubbish database, with no filter on
 * installed packages. Items are grouped by package and measured on disk, and each group is
 * reported. Groups with a positive total are preselected and kept.
 */
package com.lanlevio.cleaner.function.scan;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model.rubbish.RubbishApp;
import com.lanlevio.cleaner.model.rubbish.RubbishCategory;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoCacheScanner implements Scanner {

    @Override
    public void scan(Scanner.ScanListener listener) {
        // Collect cached videos
        RubbishCategory category = new RubbishCategory("视频缓存", new ArrayList<>());
        Map<String, List<RubbishItem>> videoItems = ScanUtils.groupByPackage(RubbishHelper.getVideoItems());
        for (String packageName : videoItems.keySet()) {
            List<RubbishItem> group = videoItems.get(packageName);
            // The group's name comes from its first item; no group is empty, since groupByPackage
            // only creates a list when adding an item to it.
            RubbishApp rubbishApp = new RubbishApp(packageName, group.get(0).appName);
            for (RubbishItem rubbishItem : group) {
                rubbishItem.filePath = ScanUtils.prependRootPath(rubbishItem.filePath);
                long size = FileUtils.getDirectorySize(new File(rubbishItem.filePath));
                rubbishItem.size = size;
                rubbishApp.addItem(rubbishItem, size);
            }
            // Uses the listener parameter directly rather than a field.
            if (listener != null) {
                listener.onGroupFound(rubbishApp);
            }
            if (rubbishApp.getSize() > 0) {
                // 选中
                rubbishApp.setSelected(true);
                category.addApp(rubbishApp);
            }
        }

        if (listener != null) {
            listener.onScanCompleted(category);
        }
    }

}
