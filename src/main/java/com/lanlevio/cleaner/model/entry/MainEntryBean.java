/*
 * Mutable holder for one entry in a list: icon and badge drawables, title and description string
 * resources, a description given as ready text, an entry type string, a color resource and action
 * text, plus flags for scan state, optimization state, divider, and action-button visibility and
 * enablement. Fields are public and set directly, and toString leaves out badgeIconRes and
 * colorRes.
 */
package com.lanlevio.cleaner.model.entry;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class MainEntryBean {

    @DrawableRes
    public int iconRes;
    @DrawableRes
    public int badgeIconRes;

    @StringRes
    public int titleRes;

    @StringRes
    public int descRes;

    public CharSequence descString;

    public String entryType;

    /**
     * hasScan and hasOptimized start false while the three display flags start true, so a new bean
     * shows its divider and an enabled, visible action button until a caller changes them.
     */
    public boolean hasScan = false;

    @ColorRes
    public int colorRes;

    public String actionString;

    public boolean showDivider = true;

    public boolean actionBtnEnabled = true;

    public boolean showActionBtn = true;

    public boolean hasOptimized = false;

    @Override
    public String toString() {
        return "MainEntryBean{" +
                "iconRes=" + iconRes +
                ", titleRes=" + titleRes +
                ", descRes=" + descRes +
                ", descString=" + descString +
                ", entryType='" + entryType + '\'' +
                ", hasScan=" + hasScan +
                ", actionString='" + actionString + '\'' +
                ", showDivider=" + showDivider +
                ", actionBtnEnabled=" + actionBtnEnabled +
                ", showActionBtn=" + showActionBtn +
                ", hasOptimized=" + hasOptimized +
                '}';
    }
}
