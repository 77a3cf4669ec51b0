/*
 * Enforces a minimum gap between shows by storing the last show time in preferences.
 * Placement-level times use the key "pacing_" plus the placement id; unit-level times add "_" plus
 * the unit id. Both checks treat a null config or spec as limited, a pacing time of -1 as not
 * limited, and otherwise compare the elapsed time with the pacing time. The placement save runs on
 * the calling thread, the unit save is posted to TaskExecutor, and both ignore any exception.
 */
package adsdk.core.strategy.limit;

import com.anythink.core.common.base.AdapterConstants;

import adsdk.core.strategy.config.AdRequestConfig;
import app.lifecycle.ActivityStackManager;
import app.util.PrefsStore;
import app.util.TaskExecutor;

public final class PacingManager {
    private final String prefix = "pacing_";
    private static PacingManager instance;

    public static PacingManager getInstance() {
        if(instance == null) {
            instance = new PacingManager();
        }

        return instance;
    }


    public static void savePacingTime(String placementId) {
        try {
            PrefsStore.putLong(ActivityStackManager.getApplication(), AdapterConstants.PACING_STORE, "pacing_" + placementId, System.currentTimeMillis());
        }catch (Exception e){

        }
    }

    public static boolean isPacingLimited(final String placementId, AdRequestConfig adRequestConfig) {
        if(adRequestConfig == null) {
            return true;
        }

        if(adRequestConfig.getPacingTime() == -1) {
            return false;
        }
        // With no stored time the default of 0 makes the elapsed time huge, so the placement is
        // not limited.
        long lastPaceTime = PrefsStore.getLong(ActivityStackManager.getApplication(), AdapterConstants.PACING_STORE, "pacing_" + placementId, 0L);

        // stored time lies in the future (clock changed): reset it
        if (System.currentTimeMillis() - lastPaceTime < 0) {
            savePacingTime(placementId);
            return false;
        }
        // Example: with a pacing time of 30000, a show 10000 ms ago gives true, and one 30000 ms
        // ago gives false.
        return (System.currentTimeMillis() - lastPaceTime) < adRequestConfig.getPacingTime();

    }

    public final void savePacingTimeAsync(final String placementId, final String unitId) {
        TaskExecutor.getInstance().post(new Runnable() {
            public final void run() {
                try {
                    PrefsStore.putLong(ActivityStackManager.getApplication(), AdapterConstants.PACING_STORE, "pacing_" + placementId + "_" + unitId, System.currentTimeMillis());
                }catch (Exception e){

                }
            }
        });
    }

    public final boolean isPlacementPaced(String placementId, AdRequestConfig.AdSpec spec) {
        if(spec == null) {
            return true;
        }

        if(spec.pacingTime == -1) {
            return false;
        }
        long lastPaceTime = PrefsStore.getLong(ActivityStackManager.getApplication(), AdapterConstants.PACING_STORE, "pacing_" + placementId + "_" + spec.unitId, 0L);

        // stored time lies in the future (clock changed): reset it
        if (System.currentTimeMillis() - lastPaceTime < 0) {
            // The reset is only posted, so this returns false before the new time is written.
            savePacingTimeAsync(placementId, spec.unitId);
            return false;
        }
        // Same elapsed-time rule as isPacingLimited, applied per placement-and-unit key.
        return (System.currentTimeMillis() - lastPaceTime) < spec.pacingTime;

    }

}
