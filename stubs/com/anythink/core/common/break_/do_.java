// Stand-in for the TopOn (AnyThink) mediation SDK core: small helpers (show id, scenario check,
// status log), under the obfuscated names the project calls.
package com.anythink.core.common.break_;

import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.finally$instanceof;

public class do_ {
    private static final String TAG = "anythink";

    private do_() {
    }

    /** the id of one show: request, ad unit and time */
    public static String interface__6(String requestId, String unitId, long time) {
        return requestId + "_" + unitId + "_" + time;
    }

    /** whether a show scenario id can be used */
    public static boolean synchronized__4(String scenario) {
        return !TextUtils.isEmpty(scenario);
    }

    /** logs a status of an ad */
    public static void interface__10(finally$instanceof trackingInfo, String action, String status, String extra) {
        Log.d(TAG, action + " " + status + " " + extra);
    }
}
