// Stand-in for the TopOn (AnyThink) mediation SDK core: the cache bookkeeping told when a cached
// ad is shown, under the obfuscated names the project calls. The core stand-in keeps one ad per
// placement, taken out when shown (finally__2.interface__24), so there is nothing more to update.
package com.anythink.core.common;

import android.content.Context;

public class interface__2 {
    private static final interface__2 INSTANCE = new interface__2();

    public static interface__2 interface__5() {
        return INSTANCE;
    }

    /** a cached ad is being shown */
    public void interface__13(Context context, finally$throws entry) {
    }
}
