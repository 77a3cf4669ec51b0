/*
 * Shows a header and one on/off switch image. initData sets the status bar with StatusBarUtil,
 * applies the top inset, wires the back icon to finish and starts the switch as on. Each click
 * flips the in-memory state and swaps the drawable. The state is not saved anywhere in this class,
 * so the switch starts on again every time the screen opens.
 */
package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationSettingActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.btn_switch)
    ImageView mBtnSwitch;

    private boolean switchOn;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.final__4(this, 0, 0);
        StatusBarUtil.switch__7(this);
        DisplayUtils.applyTopInset(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });
        initSwitchOn();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    private void initSwitchOn() {
        // Always starts on, whatever was chosen in an earlier visit.
        switchOn = true;
        mBtnSwitch.setImageResource(switchOn ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    @OnClick(R.id.btn_switch)
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The picture follows the flipped flag: on shows ic_setting_switch_on, off shows
        // ic_setting_switch_off.
        switchOn = !switchOn;
        mBtnSwitch.setImageResource(switchOn ? R.drawable.ic_setting_switch_on : R.drawable.ic_setting_switch_off);
        // Reports the click to the analytics SDK after the image has changed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
