/*
 * Groups RubbishApp entries under a named category. Totals are not cached: getTotalSize,
 * getSelectedSize and getItems walk the apps list on every call, so they reflect the apps' current
 * sizes and selection flags. The category's own selected and enabled flags do not feed into these
 * totals.
 */
package com.lanlevio.cleaner.model.rubbish;

import java.util.ArrayList;
import java.util.List;

public class RubbishCategory {
    private String name;
    private boolean selected;
    private boolean enabled;
    private List<RubbishApp> apps = new ArrayList<>();

    /**
     * Leaves name null and enabled false; only the two-argument constructor enables the category.
     */
    public RubbishCategory() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getTotalSize() {
        long size = 0;
        for (RubbishApp app : apps) {
            size += app.getSize();
        }
        return size;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new flat list each call, so adding to it does not touch any app.
     */
    public List<RubbishItem> getItems(){
        List<RubbishItem> items = new ArrayList<>();
        for (RubbishApp app : apps) {
            if (app.getItems().size() > 0){
                items.addAll(app.getItems());
            }
        }
        return items;
    }

    /**
     * Counts whole apps whose own flag is set. Example: apps of 300 and 200 with only the first
     * selected give 300, whatever this category's selected flag says.
     */
    public long getSelectedSize() {
        long size = 0;
        for (RubbishApp app : apps) {
            if (app.isSelected()){
                size += app.getSize();
            }
        }
        return size;
    }

    public List<RubbishApp> getApps() {
        return apps;
    }

    /**
     * Keeps the caller's list itself, which must be non-null; addApp then appends to that same
     * list.
     */
    public RubbishCategory(String name, List<RubbishApp> apps) {
        this.name = name;
        this.apps = apps;
        this.enabled = true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addApp(RubbishApp app){
        apps.add(app);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
