/*
 * Collects files for one package and tracks their total and selected sizes. addFile adds each
 * file's size to a running total, while getSelectedSize sums the selected files anew on each call,
 * so only the total depends on files arriving through addFile. scanned and selected are plain
 * flags set by callers, and the icon is looked up once when the source is built.
 */
package com.lanlevio.cleaner.model.rubbish;

import android.graphics.drawable.Drawable;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RubbishSource {
    private String label;
    private String packageName;
    private boolean selected;
    private long totalSize;
    private Drawable icon;
    private List<RubbishFile> files;
    private boolean scanned;

    public RubbishSource(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
        this.icon = AppUtils.getAppIcon(BaseApplication.getInstance(), packageName);
        this.files = new ArrayList<>();
    }


    /**
     * Files added to this list directly are left out of totalSize.
     */
    public List<RubbishFile> getFiles() {
        return files;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isScanned() {
        return scanned;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Example: a selected file of 300 and an unselected file of 200 give 300 here and 500 from
     * getTotalSize. This source's own selected flag is not consulted.
     */
    public long getSelectedSize() {
        long selectedSize = 0;
        for (RubbishFile file : files) {
            if (file.selected){
                selectedSize += file.size;
            }
        }
        return selectedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void addFile(RubbishFile file) {
        this.files.add(file);
        // The size is added on each call, so adding the same file twice counts it twice.
        this.totalSize += file.size;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
