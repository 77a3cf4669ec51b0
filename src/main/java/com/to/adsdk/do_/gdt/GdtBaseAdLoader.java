/*
 * Shared base for the GDT loaders below. Each report token is built through the GdtAdLoader
 * singleton from the loader's ad source, ad id and scene description. Reports are tagged with a
 * fixed URL value.
 */
package com.to.adsdk.do_.gdt;

import android.content.Context;

import ad.info.AdTraceInfo;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.tosdk.ToConfig;

public abstract class GdtBaseAdLoader<T extends ExpiringAdHolder> extends BaseAdLoader<T> {

    public GdtBaseAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    /**
     * Each call returns a new token, and subclasses call it once per callback or request report.
     */
    protected AdTraceInfo createLoadToken() {
        return GdtAdLoader.getInstance().buildLoadResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    protected void decorateReport(ToConfig.ConfigBuilder builder) {
        // Every GDT loader subclass inherits this same value unless it overrides the method.
        builder.setUrl("8");
    }
}
