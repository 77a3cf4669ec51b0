/*
 * Shared base for the TTAdSdk loaders: each subclass builds its trace results through
 * TTAdLoader.newResult, and every report from these loaders is decorated with the URL value "15".
 */
package com.to.adsdk.loader.platform;

import android.content.Context;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.tosdk.ToConfig;

import ad.info.AdTraceInfo;

public abstract class PlatformAdLoader<T extends ExpiringAdHolder> extends BaseAdLoader<T> {
	public PlatformAdLoader(Context context,
							AdRequestQueue adRequest,
                            AdLoadListener adListener) {
		super(context, adRequest, adListener);
	}

	/**
	 * TTAdLoader.getInstance() runs before every newResult(). Each result is keyed by scene, ad id and ad type.
	 */
	protected AdTraceInfo buildResult() {
		TTAdLoader.getInstance();
		return TTAdLoader.newResult(getAdSource(), getAdId(), getAdSceneDesc());
	}

    @Override
    protected void decorateReport(ToConfig.ConfigBuilder builder) {
        // FullScreenVideoAdLoader, InterstitialExpressAdLoader, NativeExpressAdLoader,
        // NativeFeedAdLoader and RewardVideoAdLoader do not override this, so all of them report
        // this fixed value.
        builder.setUrl("15");
    }
}
