package com.to.adsdk.loader.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lib.common.base.BaseApplication;
import com.to.base.common.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.info.AdError2;
import ad.info.AdInfo2;
import ad.info.AdManager;
import ad.info.AdTraceInfo;
import app.lifecycle.ActivityStackManager;
import app.nativead.NativeAdListener;
import app.nativead.NativeAdPresenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseAdLoaderTest {

    @Test
    public void aPreloadedAdServesTheNextRequestForTheSameKeyOnce() {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // A TT feed ad, which keeps for an hour from its load.
        PrefsHelper.getInstance("sp_name_tosdk_ad_config").putString2("adtests_cache",
                "[{\"id\":\"1\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"tt_unit\",\"oldUserAdsId\":\"tt_unit\","
                        + "\"b2\":\"Cleaner\",\"b5\":\"tt_app\"}]");
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName("adtests_cache").setText("test").setSize(300, 0).setStyle(6).build();
        final List<Boolean> fromCache = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdReady(NativeAdPresenter presenter, AdTraceInfo adTraceInfo, boolean isCache) {
                fromCache.add(isCache);
            }

            @Override
            public void onAdError(AdError2 error) {
                throw new AssertionError(error.toString());
            }

            @Override
            public void onAdRendered(View view) {
            }

            @Override
            public void onAdClicked(View view) {
            }
        };

        AdManager.getInstance().reportClose(RuntimeEnvironment.getApplication(), adInfo); // preloads
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), adInfo, listener);
        // Served at once, without waiting for the network.
        assertEquals(Arrays.asList(true), fromCache);

        // The cached ad goes to one request only: the next one is loaded anew.
        AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), adInfo, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), fromCache);
    }

    @Test
    public void aRequestWaitingForAFailingLoadOfTheSameKeyEndsInAnErrorToo() {
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The scene's only entry is a TT feed ad without a code id, which TT answers with an error.
        PrefsHelper.getInstance("sp_name_tosdk_ad_config").putString2("adtests_fail",
                "[{\"id\":\"1\",\"adsPlatform\":\"2\",\"newUserAdsId\":\"\",\"oldUserAdsId\":\"\","
                        + "\"b2\":\"Cleaner\",\"b5\":\"tt_app\"}]");
        AdInfo2 adInfo = new AdInfo2.AdInfoBuilder().setName("adtests_fail").setText("test").setSize(300, 0).setStyle(6).build();
        final List<AdError2> errors = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdReady(NativeAdPresenter presenter, AdTraceInfo adTraceInfo, boolean isCache) {
                throw new AssertionError("ready");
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
        };

        AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), adInfo, listener);
        // The second request waits for the first, which is still loading.
        AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), adInfo, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, errors.size());
    }
}
