/*
 * Groups one scan type's files into lists keyed by each CleanFile's type and keeps a running total
 * of their sizes. addItem adds to the total and cleanItems subtracts what it deletes, so
 * getTotalSize never has to recount. Cleaning deletes files from storage through FileUtils,
 * removes them from their list and reports each removal and the cleaned size through
 * CleanCallback. Selection is read and changed per list by setChecked, deselectAll and
 * countSelected.
 */
package com.lanlevio.cleaner.model.chat;

import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemGroups {

    private Map<Integer, List<CleanFile>> groups = new HashMap<>();
    /**
     * Sum of the sizes of every file currently held; only addItem and cleanItems change it.
     */
    private long totalSize;

    public void deselectAll() {
        for (Integer type : groups.keySet()) {
            List<CleanFile> items = getItems(type);
            if (items != null) {
                for (CleanFile item : items) {
                    item.setSelected(false);
                }
            }
        }
    }

    public void addItem(CleanFile file) {
        // Null files are ignored and leave the total unchanged.
        if (file == null) {
            return;
        }
        int type = file.getType();
        List<CleanFile> list = groups.get(type);
        if (list == null) {
            list = new ArrayList<>();
            groups.put(type, list);
        }
        list.add(file);
        totalSize += file.getSize();
    }

    public boolean isEmpty(int type) {
        List<CleanFile> items = getItems(type);
        return items == null || items.isEmpty();
    }

    public void cleanAll(CleanCallback callback) {
        for (Integer type : groups.keySet()) {
            // Passing true deletes every file of each list whether selected or not; only list
            // contents change, never the map, so walking keySet here is not disturbed.
            cleanItems(type, callback, true);
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<CleanFile> getItems(int type) {
        return groups.get(type);
    }

    public void setChecked(int type, boolean checked) {
        List<CleanFile> items = getItems(type);
        if (items != null) {
            for (CleanFile item : items) {
                item.setSelected(checked);
            }
        }
    }

    public void cleanItems(int type, CleanCallback callback) {
        cleanItems(type, callback, false);
    }

    public void cleanItems(int type, CleanCallback callback, boolean cleanAll) {
        List<CleanFile> items = getItems(type);
        long cleanSize = 0;
        if (items != null) {
            Iterator<CleanFile> iterator = items.iterator();
            while (iterator.hasNext()) {
                CleanFile item = iterator.next();
                if (cleanAll || item.isSelected()) {
                    if (callback != null) {
                        // onItemRemoved fires before the file is deleted and before it leaves the
                        // list.
                        callback.onItemRemoved(item);
                    }
                    FileUtils.deleteFile(item.getPath());
                    item.setCleanable(true);
                    // Removing through the iterator lets entries leave the list while it is being
                    // walked.
                    iterator.remove();

                    cleanSize += item.getSize();
                }
            }
            // For example a total of 500 with selected files of 120 and 80 drops to 300.
            totalSize -= cleanSize;
        }
        // Called even when the list is missing, in which case the size reported is 0.
        if (callback != null) {
            callback.onCleaned(cleanSize);
        }
    }

    public void countSelected(int type, SelectionCounter counter) {
        List<CleanFile> items = getItems(type);
        int selectedCount = 0;
        // Local sum of selected sizes only; it shadows the field and leaves it untouched.
        long totalSize = 0;
        boolean allSelected = false;
        if (items != null) {
            for (CleanFile item : items) {
                if (item.isSelected()) {
                    selectedCount++;
                    totalSize += item.getSize();
                }
            }
            // An empty list reports false because at least one item must be selected; for example
            // 3 of 3 selected gives true and 2 of 3 gives false.
            allSelected = selectedCount > 0 && selectedCount == items.size();
        }
        if (counter != null) {
            counter.onCounted(selectedCount, totalSize, allSelected);
        }
    }

    public interface SelectionCounter {
        void onCounted(int selectedCount, long size, boolean isAll);
    }

    public interface CleanCallback {
        void onCleaned(long cleanedSize);

        void onItemRemoved(CleanFile file);
    }

}
