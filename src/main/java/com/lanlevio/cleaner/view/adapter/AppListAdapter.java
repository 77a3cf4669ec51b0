/*
 * Binds installed-app rows. Each row's label and icon are loaded from its ApplicationInfo through
 * the application's PackageManager, and a check icon showing AppInfo.selected appears only when
 * the adapter was built with showCheckBox.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.model.AppInfo;
import com.lib.common.base.BaseApplication;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AppListAdapter extends BaseRecyclerAdapter<AppInfo> {
    /**
     * Set once at construction; it decides for every row whether the check icon is visible.
     */
    private boolean showCheckBox;

    public AppListAdapter(Context context, int layoutId, List<AppInfo> datas, boolean showCheckBox) {
        super(context, layoutId, datas);
        this.showCheckBox = showCheckBox;
    }

    @Override
    public void convert(CommonViewHolder holder, AppInfo appInfo) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_app_icon);
        // Any exception while reading the package info or loading the label and icon is caught and
        // ignored, so those views keep whatever they last showed.
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo info = appInfo.packageInfo.applicationInfo;
            holder.setText2(R.id.tv_app_name, info.loadLabel(pm).toString());
            ivIcon.setImageDrawable(info.loadIcon(pm));
        } catch (Exception e) {
        }

        if (showCheckBox) {
            holder.findView(R.id.iv_check_status).setVisibility(View.VISIBLE);
            holder.setImageRes(R.id.iv_check_status, appInfo.selected ? R.drawable.ic_fast_items_select : R.drawable.ic_fast_items_unselect);
        } else {
            // GONE removes the check icon from the layout entirely rather than just hiding it.
            holder.findView(R.id.iv_check_status).setVisibility(View.GONE);

        }


    }
}
