// Stand-in for the TopOn (AnyThink) mediation SDK core: one own offer, with how many clicked
// placements are remembered for it (read by com.anythink.basead.format.ClickRecordManager).
package com.anythink.core.common.config;

public class AdOffer extends AdResponseData {
    private final int clickRecordLimit;

    public AdOffer(int format, String size, int clickRecordLimit) {
        super(format, size);
        this.clickRecordLimit = clickRecordLimit;
    }

    public int getClickRecordLimit() {
        return clickRecordLimit;
    }
}
