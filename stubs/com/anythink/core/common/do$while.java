// Stand-in for the TopOn (AnyThink) mediation SDK core: the event tracker (show, click, close ...
// by event number), under the obfuscated names the project calls. The stand-in has no server to
// send to, so the events go nowhere.
package com.anythink.core.common;

import android.content.Context;

public class do$while {
    private static final do$while INSTANCE = new do$while();

    /** the tracker */
    public static do$while interface__8(Context context) {
        return INSTANCE;
    }

    /** an event of an ad */
    public void interface__9(int event, finally$instanceof trackingInfo) {
    }

    /** an event of an ad, at the given time */
    public void interface__10(int event, finally$instanceof trackingInfo, long time) {
    }
}
