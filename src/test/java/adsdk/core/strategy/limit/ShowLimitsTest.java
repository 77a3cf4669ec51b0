package adsdk.core.strategy.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.to.base.common.PrefsHelper;
import com.to.tosdk.LocalSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.info.AdInfo2;
import ad.info.AdTraceInfo;
import adsdk.core.strategy.config.AdRequestConfig;
import app.ad.model.AdStatsReporter;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;
import app.lifecycle.ActivityStackManager;

@RunWith(RobolectricTestRunner.class)
public class ShowLimitsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityStackManager.getInstance().setApplication(app);
    }

    private static AdRequestConfig config(final long pacing, final int loadCap, final int dayCap, final int hourCap) {
        return new AdRequestConfig() {
            @Override public long getPacingTime() { return pacing; }
            @Override public int getLoadCapCount() { return loadCap; }
            @Override public long getLoadCapTime() { return 60_000L; }
            @Override public int getDayShowCap() { return dayCap; }
            @Override public int getHourShowCap() { return hourCap; }
        };
    }

    /**
     * Through the app's interstitial path to TopOn, whose strategy (pacing 60 s) comes from the
     * TopOn entry of the scene's ad config.
     */
    @Test
    public void thePlacementsPacingFromTheAdConfigRefusesTheNextInterstitial() {
        AdStatsReporter.init(app, "local_topon", "local_key");
        PrefsHelper.getInstance("sp_name_tosdk_ad_config").putString2("caps_scene", "[{\"id\":\"1\",\"adsPlatform\":\"1\","
                + "\"newUserAdsId\":\"p_paced\",\"oldUserAdsId\":\"p_paced\",\"extra\":\"{\\\"pacingTime\\\":60000}\"}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<InterstitialAdPresenter> loaded = new ArrayList<>();
        List<String> events = new ArrayList<>();
        EmptyInterstitialAdListener listener = new EmptyInterstitialAdListener() {
            @Override
            public void onInterstitialAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo info, boolean isCache) {
                loaded.add(presenter);
            }

            @Override
            public void onInterstitialAdShow(AdTraceInfo info) {
                events.add("shown");
            }

            @Override
            public void onInterstitialAdVideoError(AdTraceInfo info, ad.info.AdError2 error) {
                events.add(error.getErrorCode());
            }
        };
        AdInfo2 scene = new AdInfo2.AdInfoBuilder().setName("caps_scene").setText("test").build();

        for (int show = 1; show <= 2; show++) {
            ad.info.AdManager.getInstance().loadAndShowInterstitial(activity, scene, listener);
            int shows = show;
            LocalSdk.waitFor(() -> loaded.size() >= shows);
            loaded.get(loaded.size() - 1).show(activity);
            LocalSdk.waitFor(() -> events.size() == shows);
        }
        assertEquals(Arrays.asList("shown", "-9992"), events);
    }

    @Test
    public void pacingHoldsTheNextShowBackUntilItsGapHasPassed() {
        assertFalse(PacingManager.isPacingLimited("p_pace", config(30_000L, 0, -1, -1)));
        PacingManager.savePacingTime("p_pace");

        assertTrue(PacingManager.isPacingLimited("p_pace", config(30_000L, 0, -1, -1)));
        assertFalse(PacingManager.isPacingLimited("p_pace", config(-1L, 0, -1, -1)));
        assertTrue(PacingManager.isPacingLimited("p_pace", null));
    }

    @Test
    public void loadCapBlocksAPlacementOnlyAfterItsLoadsInTheWindow() {
        LoadCapManager caps = LoadCapManager.getInstance();
        AdRequestConfig twoLoads = config(-1L, 2, -1, -1);
        caps.recordLoad(app, "p_load", twoLoads);
        assertFalse(caps.isLoadCapReached(app, "p_load", twoLoads));

        caps.recordLoad(app, "p_load", twoLoads);
        assertTrue(caps.isLoadCapReached(app, "p_load", twoLoads));
        assertFalse(caps.isLoadCapReached(app, "p_other", twoLoads));
        assertFalse(caps.isLoadCapReached(app, "p_load", config(-1L, 0, -1, -1)));
    }

    @Test
    public void dayAndHourShowCapsCountThePlacementsShows() {
        ImpressionCounter counter = ImpressionCounter.getInstance(app);
        assertFalse(counter.isShowCapped(config(-1L, 0, 2, -1), "p_show"));
        counter.recordShow("0", "p_show", "unit_a");
        counter.recordShow("0", "p_show", "unit_a");

        assertTrue(counter.isShowCapped(config(-1L, 0, 2, -1), "p_show"));
        assertTrue(counter.isShowCapped(config(-1L, 0, -1, 2), "p_show"));
        assertFalse(counter.isShowCapped(config(-1L, 0, 3, 3), "p_show"));
        AdRequestConfig.AdSpec unit = new AdRequestConfig.AdSpec();
        unit.unitId = "unit_a";
        unit.dayCap = 2;
        assertTrue(counter.isPlacementCapped("p_show", unit));
        unit.unitId = "unit_b";
        assertFalse(counter.isPlacementCapped("p_show", unit));
    }
}
