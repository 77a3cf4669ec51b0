// Stand-in for the TopOn (AnyThink) mediation SDK core: the store of show records, under the
// obfuscated names the project calls. The stand-in keeps no records.
package com.anythink.core.common.storage;

import android.content.Context;

import com.anythink.core.common.finally$instanceof;

public class case_ {
    private case_() {
    }

    /** an ad is being shown */
    public static void interface__9(Context context, finally$instanceof trackingInfo) {
    }
}
