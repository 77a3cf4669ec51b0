/*
 * Base for this package's format loaders. It passes context, request and listener to BaseAdLoader,
 * sets host "2" on every report through decorateReport, and builds load results with
 * AtAdLoader.createErrorResult from the request's source, ad id and scene description.
 */
package com.to.adsdk.loader.banner;

import android.content.Context;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.base.BaseAdLoader;
import com.to.adsdk.render.base.ExpiringAdHolder;
import com.to.tosdk.ToConfig;
import ad.info.AdTraceInfo;
import app.ad.model.AdInfo2;

/**
 * 各广告格式加载器的基类，统一构建加载结果与上报参数
 */
public abstract  class AbstractFormatLoader<T extends ExpiringAdHolder> extends BaseAdLoader<T> {

    public AbstractFormatLoader(Context context, AdRequestQueue adRequest, AdLoadListener loadListener) {
        super(context, adRequest, loadListener);
    }

    /**
     * Same result as buildResultWithListener but without ad info.
     */
    protected AdTraceInfo buildResult() {
        return buildResultWithListener(null);
    }

    @Override
    protected void decorateReport(ToConfig.ConfigBuilder builder) {
        builder.setHost("2");
    }

    protected AdTraceInfo buildResultWithListener(AdInfo2 adInfo) {
        return AtAdLoader.getInstance().createErrorResult(getAdSource(), getAdId(), getAdSceneDesc(), adInfo);
    }
}
