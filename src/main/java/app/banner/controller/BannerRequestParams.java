/*
 * Carries a context and an AdCallback on top of the inherited request parameters.
 */
package app.banner.controller;

import android.content.Context;

import com.anythink.core.common.while_;

import app.interstitial.callback.AdCallback;

/**
 * 请求参数。
 */
public final class BannerRequestParams extends while_ {

    Context context;
    AdCallback handler;
}
