/*
 * Builds a trace record for an ad request, putting the given id in the source-id slot and the
 * given name in the platform-id slot.
 */
package com.to.adsdk.loader;

import ad.info.AdTraceInfo;

public class AdRequestFactory {

    public static AdTraceInfo buildRequest(String adId, String adName) {
        return new AdTraceInfo.AdTraceInfoBuilder()
                .setAdScene("")
                .setAdSourceAdId(adId)
                .setAdSource("")
                .setAdPlatformAdId(adName)
                .build();
    }
}
