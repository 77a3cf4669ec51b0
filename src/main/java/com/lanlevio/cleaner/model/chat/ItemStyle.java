/*
 * Bundles title, icon and color resource ids with a string tag in public mutable fields.
 */
package com.lanlevio.cleaner.model.chat;

public class ItemStyle {

    public int titleRes;
    public int iconRes;
    public String tag;
    public int colorRes;

    public ItemStyle(int titleRes, int iconRes, String tag, int colorRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.tag = tag;
        this.colorRes = colorRes;
    }
}
