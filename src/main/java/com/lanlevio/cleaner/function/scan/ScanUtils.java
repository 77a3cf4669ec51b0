/*
 * Shared helpers for the database-driven scanners: grouping items by package and turning stored
 * relative paths into absolute ones.
 */
package com.lanlevio.cleaner.function.scan;

import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScanUtils {

    /**
     * Items keep their input order within a group; an empty list gives an empty map.
     */
    public static Map<String, List<RubbishItem>> groupByPackage(List<RubbishItem> rubbishItems) {
        Map<String, List<RubbishItem>> map = new HashMap<>();
        for (RubbishItem rubbishItem : rubbishItems) {
            List<RubbishItem> rubbishItemList = map.get(rubbishItem.packageName);
            if (rubbishItemList == null) {
                rubbishItemList = new ArrayList<>();
                map.put(rubbishItem.packageName, rubbishItemList);
            }
            rubbishItemList.add(rubbishItem);
        }
        return map;
    }

    public static String prependRootPath(String filePath) {
        // Plain concatenation with no separator added: root /r and path /x/y give /r/x/y.
        return FileUtils.getExternalStoragePath() + filePath;
    }


}
