package com.lanlevio.cleaner.v.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.constant.AdScene;
import com.lanlevio.cleaner.v.a.CommonCleanResultActivity;
import com.lib.common.base.BaseApplication;
import com.to.base.common.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.lifecycle.ActivityStackManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommonCleanResultFragmentTest {

    @Test
    public void showsTheNativeAdOfTheFirstPlatformThatAnswers() {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The scene's waterfall as the server sends it: TT first, with no ad unit, so the TT
        // stand-in answers its own error; then TopOn.
        PrefsHelper.getInstance("sp_name_tosdk_ad_config").putString2(AdScene.NATIVE_INTERNAL.getAdSceneId(),
                "[{\"id\":\"1\",\"adsPlatform\":\"2\",\"b2\":\"Cleaner\",\"b5\":\"tt_app\"},"
                        + "{\"id\":\"2\",\"adsPlatform\":\"1\",\"newUserAdsId\":\"at_unit\",\"oldUserAdsId\":\"at_unit\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCleanResultActivity.class)
                .putExtra("intent_key_native_ad_desc", AdScene.NATIVE_INTERNAL.getAdSceneDesc());

        CommonCleanResultActivity activity = Robolectric.buildActivity(CommonCleanResultActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        // The TopOn stand-in titles its ad with the ad unit it was asked for.
        TextView title = adLayout.findViewById(com.to.tosdk.R.id.native_ad_title);
        assertEquals("at_unit", title.getText().toString());
    }

    @Test
    public void aRotatedResultPageKeepsOneResultPanel() {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCleanResultActivity.class)
                .putExtra("intent_key_native_ad_desc", AdScene.NATIVE_INTERNAL.getAdSceneDesc());
        ActivityController<CommonCleanResultActivity> page =
                Robolectric.buildActivity(CommonCleanResultActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int panels = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonCleanResultFragment) {
                panels++;
            }
        }
        assertEquals(1, panels);
    }
}
