/*
 * Pairs an installed package's PackageInfo with a mutable selected flag that setSelected or direct
 * field writes can change.
 */
package com.lanlevio.cleaner.model;

import android.content.pm.PackageInfo;

public class AppInfo {

    public PackageInfo packageInfo;

    public boolean selected;

    public AppInfo(PackageInfo packageInfo, boolean selected) {
        this.packageInfo = packageInfo;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
