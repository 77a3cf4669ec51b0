/*
 * Fetch result callback: the wrapped ad or an error, each with trace info.
 */
package com.to.adsdk.callback;

import com.to.adsdk.wrap.banner.BaseAdWrap;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public interface AdFetchCallback {

    void onAdFetched(BaseAdWrap baseAdWrap, AdTraceInfo adTraceInfo);

    void onAdFetchError(AdError2 adError, AdTraceInfo adTraceInfo);
}
