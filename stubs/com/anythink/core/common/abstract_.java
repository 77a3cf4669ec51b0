// Stand-in for the TopOn (AnyThink) mediation SDK core: the keeper of tracking requests that
// failed (type, URL, headers as JSON, body), under the obfuscated names the project calls. The
// stand-in has no sender to retry them with, so it only logs them.
package com.anythink.core.common;

import android.util.Log;

public class abstract_ {
    private static final abstract_ INSTANCE = new abstract_();

    public static abstract_ final__4() {
        return INSTANCE;
    }

    /** a request that failed */
    public void interface__5(int type, String url, String headers, String body) {
        Log.d("anythink", "failed request " + type + " " + url);
    }
}
