// Stand-in for the TopOn (AnyThink) mediation SDK core: one cached ad of a placement (its adapter
// and how often it was shown), under the obfuscated names the project calls.
package com.anythink.core.common;

import app.ad.model.AdContext;

public class finally$throws {
    private final AdContext adapter;
    private int showCount;

    public finally$throws(AdContext adapter) {
        this.adapter = adapter;
    }

    /** the adapter */
    public AdContext do__3() {
        return adapter;
    }

    /** sets the show count */
    public void interface__9(int showCount) {
        this.showCount = showCount;
    }

    /** the show count */
    public int finally__4() {
        return showCount;
    }
}
