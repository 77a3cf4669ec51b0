package com.to.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lib.common.base.BaseApplication;
import com.to.base.common.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdTraceInfo;
import app.lifecycle.ActivityStackManager;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AdManagerTest {

    private final List<AdTraceInfo> ready = new ArrayList<>();
    private final List<AdError2> errors = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
    }

    /** A native ad request for the scene, made the way the screens make it. */
    private void loadNativeAd(String scene) {
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName(scene).setText("test").setSize(300, 0).setStyle(6).build();
        ad.info.AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), adInfo, new NativeAdListener() {
            @Override
            public void onAdReady(NativeAdPresenter presenter, AdTraceInfo adTraceInfo, boolean isCache) {
                ready.add(adTraceInfo);
            }

            @Override
            public void onAdError(AdError2 error) {
                errors.add(error);
            }

            @Override
            public void onAdRendered(View view) {
            }

            @Override
            public void onAdClicked(View view) {
            }
        });
    }

    @Test
    public void aPlatformThatCannotServeTheFormatFallsThroughToTheNext() {
        // KS serves no native ads.
        PrefsHelper.getInstance("sp_name_tosdk_ad_config").putString2("adtests_ks_first",
                "[{\"id\":\"1\",\"adsPlatform\":\"5\",\"newUserAdsId\":\"ks_unit\",\"oldUserAdsId\":\"ks_unit\"},"
                        + "{\"id\":\"2\",\"adsPlatform\":\"1\",\"newUserAdsId\":\"at_unit\",\"oldUserAdsId\":\"at_unit\"}]");

        loadNativeAd("adtests_ks_first");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(errors.isEmpty());
        assertEquals(1, ready.size());
        // The TopOn loader names the ad unit that served in this field.
        assertEquals("at_unit", ready.get(0).getAdPlatform());
    }

    @Test
    public void aSceneWithoutConfigEndsInTheNoConfigError() {
        loadNativeAd("adtests_no_entry");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ready.isEmpty());
        assertEquals(1, errors.size());
        assertEquals(1, errors.get(0).getCode());
        assertEquals("-9998", errors.get(0).getErrorCode());
    }
}
