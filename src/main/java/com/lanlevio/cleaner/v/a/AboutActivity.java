/*
 * Shows the app version, two settings rows that open the user agreement and privacy policy in
 * WebViewActivity, and a toast of the channel on repeated taps of the app icon. initData wires the
 * header, version text and list. Row taps come back through onItemClick, which first checks that
 * AppStatementHelper holds both a channel and an app key. start opens the screen from any
 * activity.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.ChannelHelper;
import com.lanlevio.cleaner.model.ResourceInfo;
import com.lanlevio.cleaner.view.adapter.SimpleItemAdapter;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.to.base.ui.widget.adapter.BaseRecyclerAdapter;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.base.common.DeviceUtils;
import com.lib.common.utils.DisplayUtils;
import com.to.base.common.ToastUtils;
import com.to.tosdk.statement.AppStatementHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity implements OnItemClickListener<ResourceInfo> {
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Counts taps in the current fast run; the icon handler both reads and resets it.
     */
    private int clickCount = 0;

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;

    }

    /**
     * Rows appear in this order, agreement first. onItemClick tells rows apart by titleRes, so a
     * new row needs a matching case there or its tap falls to default and does nothing.
     */
    private List<ResourceInfo> buildSettingItems() {
        List<ResourceInfo> items = new ArrayList<>();
        items.add(new ResourceInfo(R.drawable.ic_setting_agreement, R.string.user_agreement));
        items.add(new ResourceInfo(R.drawable.ic_setting_privacy, R.string.privacy_policy));
        return items;
    }

    /**
     * isFastClick decides whether this tap continues the run or starts a new one at 1. On
     * the third tap in a row the channel is shown as a toast and the count goes back to 0, so the
     * next tap starts over.
     */
    @OnClick(R.id.iv_app_icon)
    public void onIconClick(){
        if (DeviceUtils.isFastClick()){
            clickCount++;
        }else {
            clickCount = 1;
        }

        if (clickCount == 3){
            Toast.makeText(this, ChannelHelper.getChannel(this), Toast.LENGTH_SHORT).show();
            clickCount = 0;
        }

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.final__4(this, 0, 0);
        StatusBarUtil.switch__7(this);
        DisplayUtils.adjustHeader(this, mHeaderView);
        // Only the left icon is handled; tapping it closes the screen.
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {

            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });
        // version_name is a format string filled with the installed version name from DeviceUtils.
        mTvVersionName.setText(getString(R.string.version_name, DeviceUtils.getVersionName(this)));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<ResourceInfo> adapter = new SimpleItemAdapter(this, R.layout.item_settings, buildSettingItems());
        // Registering the activity here routes row taps to onItemClick.
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, ResourceInfo item) {
        // Both values are checked before either row opens, so one missing value blocks both rows.
        // The toast text means configuration error.
        if (TextUtils.isEmpty(AppStatementHelper.getChannel()) || TextUtils.isEmpty(AppStatementHelper.getAppKey())){
            ToastUtils.show("配置错误");
            return;
        }
        // Each case passes one of the two checked AppStatementHelper values and the row's title to
        // WebViewActivity.start.
        switch (item.titleRes) {
            case R.string.privacy_policy:
                WebViewActivity.start(this, AppStatementHelper.getChannel(), getString(R.string.privacy_policy));
                break;
            case R.string.user_agreement:
                WebViewActivity.start(this, AppStatementHelper.getAppKey(), getString(R.string.user_agreement));
                break;
            default:
                break;
        }
    }
}
