// Stand-in for the TopOn (AnyThink) mediation SDK core: one own-offer ad request, with how long its
// ad may stay cached, in ms (read by com.anythink.core.common.config.AdUrlBuilder).
package com.anythink.core.common.config;

public class AdRequest extends AdResponseData {
    private final long cacheTimeout;

    public AdRequest(int format, String size, long cacheTimeout) {
        super(format, size);
        this.cacheTimeout = cacheTimeout;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }
}
