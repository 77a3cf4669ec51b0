// Stand-in for the TopOn (AnyThink) mediation SDK core: the data of one own-offer ad (the base of
// AdOffer and AdRequest), here only its format and size, which the project's offer configs
// (com.anythink.core.common.config.AbstractAdUnit, AdUrlBuilder) read.
package com.anythink.core.common.config;

public class AdResponseData {
    private final int format;
    private final String size;

    public AdResponseData(int format, String size) {
        this.format = format;
        this.size = size;
    }

    /** the ad format, such as 2 for a banner */
    public int getFormat() {
        return format;
    }

    /** the banner size, such as "320x50" */
    public String getSize() {
        return size;
    }
}
