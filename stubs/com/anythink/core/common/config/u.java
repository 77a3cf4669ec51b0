// Stand-in for the TopOn (AnyThink) mediation SDK core: the setting of one placement, here only
// its own-offer setting (x), which the project's tracking requests read.
package com.anythink.core.common.config;

public class u {
    private final v offerSetting;

    public u(v offerSetting) {
        this.offerSetting = offerSetting;
    }

    /** the own-offer setting, or null */
    public v x() {
        return offerSetting;
    }
}
