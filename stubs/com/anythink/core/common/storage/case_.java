// Stand-in for the TopOn (AnyThink) mediation SDK core: the store of show records, under the
// obfuscated names the project calls. A show counts against the placement's show caps
// (adsdk.core.strategy.limit.ImpressionCounter) and starts its pacing (PacingManager).
package com.anythink.core.common.storage;

import android.content.Context;

import com.anythink.core.common.finally$instanceof;

import adsdk.core.strategy.limit.ImpressionCounter;
import adsdk.core.strategy.limit.PacingManager;

public class case_ {
    private case_() {
    }

    /** an ad is being shown */
    public static void interface__9(Context context, finally$instanceof trackingInfo) {
        ImpressionCounter.getInstance(context).recordShow(trackingInfo.getFormat(),
                trackingInfo.getPlacementId(), trackingInfo.getUnitId());
        PacingManager.savePacingTime(trackingInfo.getPlacementId());
    }
}
