/*
 * Groups junk items that belong to one package and keeps their combined size. Items enter only
 * through addItem, which checks the package and size before adding, so size is the sum of accepted
 * sizes. The selection flag is stored separately for callers to read and set.
 */
package com.lanlevio.cleaner.model.rubbish;

import android.graphics.drawable.Drawable;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RubbishApp {
    private String name;
    private String packageName;
    private boolean selected;
    private long size;
    private Drawable icon;
    private List<RubbishItem> items;

    /**
     * Loads the icon from AppUtils using the application instance; the other constructor takes an
     * icon the caller already has.
     */
    public RubbishApp(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
        this.icon = AppUtils.getAppIcon(BaseApplication.getInstance(), packageName);
        this.items = new ArrayList<>();
    }

    public RubbishApp(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.items = new ArrayList<>();
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    /**
     * packageName must be non-null here. The size counted is the itemSize argument, not item.size.
     * An item from another package, or with itemSize 0 or less, is rejected with false. Example:
     * adding 100 and then 0 for the same package leaves size 100 and one item.
     */
    public boolean addItem(RubbishItem item, long itemSize){
        if (packageName.equals(item.packageName) && itemSize > 0){
            size += itemSize;
            items.add(item);
            return true;
        }
        return false;
    }

    /**
     * Returns the live list, so items added or removed through it do not change size.
     */
    public List<RubbishItem> getItems() {
        return items;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setName(String newName) {
        name = newName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
