/*
 * Holds a titled list of CleanFile items with checked and expanded flags, and sums item sizes over
 * all items or only the selected ones. The checked flag is stored on its own and does not change
 * the items' selected flags.
 */
package com.lanlevio.cleaner.model.chat;

import java.util.List;

public class ChatGroup {

    private String title;
    private List<CleanFile> items;

    private boolean checked;
    private boolean expanded;

    public ChatGroup(String title, List<CleanFile> items) {
        this.title = title;
        this.items = items;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public List<CleanFile> getItems() {
        return items;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setItems(List<CleanFile> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public long getSelectedSize() {
        // Counts only items whose selected flag is set; for example items of 10 and 20 with only
        // the first selected give 10.
        long size = 0;
        for (CleanFile item : items) {
            if (item.isSelected()) {
                size += item.getSize();
            }
        }
        return size;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getTotalSize() {
        // A null list gives 0; otherwise every item is summed regardless of selection.
        if (items == null) {
            return 0;
        }
        long size = 0;
        for (CleanFile item : items) {
            size += item.getSize();
        }
        return size;
    }
}
