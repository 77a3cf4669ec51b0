package adsdk.core.strategy.limit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.core.strategy.config.AdRequestConfig;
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
