/*
 * Pairs a drawable resource id with a string resource id; the annotations let lint check that
 * callers pass the right kind of resource.
 */
package com.lanlevio.cleaner.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ResourceInfo {

    @DrawableRes
    public int iconRes;

    @StringRes
    public int titleRes;

    public ResourceInfo(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
