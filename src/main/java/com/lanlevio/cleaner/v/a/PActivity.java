package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.bean.AdSlotMarker;
import com.lanlevio.cleaner.function.free.FreeServiceHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.lib.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Permission page: leads the user to the system accessibility settings to switch on this app's
 * service, with the finger guide (FGA) over them. Once the service is on, AdSlotMarker tells the
 * main screen headers that every permission is allowed, and the page closes.
 */
public class PActivity extends BaseActivity {

    private static final long GUIDE_DELAY_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when the settings were opened from here, so coming back checks the result.
     */
    private boolean settingsOpened;

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, PActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        CommonHeaderView headerView = findViewById(R.id.tool_bar);
        headerView.setTitle(getString(R.string.permission_title));
        headerView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View view) {
                finish();
            }
        });
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(getString(R.string.permission_desc, getString(R.string.app_name)));
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FreeServiceHelper.isEnabled(this)) {
            if (settingsOpened) {
                UmengEvent.create("click_permission_accessibility_assistance_succeed").send();
            }
            EventBus.getDefault().post(new AdSlotMarker());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void openSettings() {
        UmengEvent.create("click_permission_accessibility_assistance").send();
        try {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        } catch (ActivityNotFoundException e) {
            return;
        }
        settingsOpened = true;
        // The guide goes over the settings screen once that has opened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FGA.start(PActivity.this);
            }
        }, GUIDE_DELAY_MS);
    }
}
