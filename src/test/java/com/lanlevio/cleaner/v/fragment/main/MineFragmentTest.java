package com.lanlevio.cleaner.v.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.a.AboutActivity;
import com.lanlevio.cleaner.v.a.FeedbackActivity;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lanlevio.cleaner.v.a.NotificationSettingActivity;
import com.to.base.common.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.ActivityStackManager;
import app.remoteconfig.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void eachRowOfTheMineTabOpensItsScreen() {
        // The SDK's start sets the application and applies the stored config (switches on by
        // default); here the flow tabs are off.
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        PrefsHelper.getInstance("to_sdk_sp_name_ad_config").putBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH", false);
        RemoteConfig.init();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我的", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            rows = page instanceof MineFragment ? page.getView().findViewById(R.id.recycler_view) : rows;
        }
        assertTrue("rows start below the status bar", rows.getChildAt(0).getTop() > 0);
        Class<?>[] screens = {NotificationSettingActivity.class, FeedbackActivity.class, AboutActivity.class};
        Intent started = null;
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // About shows the manifest's version.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        assertEquals("版本号 1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }
}
