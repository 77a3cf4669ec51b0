package ad.info.captor;

import android.view.ViewGroup;

import com.to.base.common.Logger;

import ad.info.AdTraceInfo;

/**
 * Notes an ad that was shown, by its unit id, in the SDK log.
 */
public class AdReportHelper {

    private static final String TAG = "ToAdReportHelper";

    private AdReportHelper() {
    }

    public static void reportInfo(String unitId, AdTraceInfo info) {
        Logger.debug("ToSdk", TAG, "reportInfo", unitId, info);
    }

    /**
     * As reportInfo, for an ad shown inside the given container.
     */
    public static void reportWithGroup(String unitId, AdTraceInfo info, ViewGroup container) {
        Logger.debug("ToSdk", TAG, "reportWithGroup", unitId, info, container);
    }
}
