/*
 * Shared base for the Kuaishou loaders below. Report tokens are built through the KsAdLoader
 * singleton's createErrorResult. Reports are tagged with a fixed URL value, and the string ad id
 * is turned into the numeric position id that KsScene needs.
 */
package com.to.adsdk.do_.kuaishou;

import android.content.Context;

import ad.info.AdTraceInfo;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.tosdk.ToConfig;

public abstract class KsBaseAdLoader<T extends ExpiringAdHolder> extends BaseAdLoader<T> {

    public KsBaseAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    protected AdTraceInfo createLoadToken() {
        return KsAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    protected void decorateReport(ToConfig.ConfigBuilder builder) {
        builder.setUrl("28");
    }

    protected long getPosId() {
        // The result of parsing depends entirely on KsAdLoader.parseCodeId, including for an id
        // that is not numeric.
        return KsAdLoader.getInstance().parseCodeId(getAdId());
    }
}
