/*
 * Holds a key, a size and a selection flag in public fields; equality compares only keys, so two
 * items with the same key but different sizes count as equal.
 */
package com.lanlevio.cleaner.model;

public class CleanItem {

    public String key;
    public long size;
    public boolean selected;

    public CleanItem(String key, long size, boolean selected) {
        this.key = key;
        this.size = size;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CleanItem) {
            return ((CleanItem) obj).key.equals(key);
        }
        return false;
    }
}
