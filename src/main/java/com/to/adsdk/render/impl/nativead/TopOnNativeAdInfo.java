/*
 * Wraps an interface__2 ad object and forwards every NativeAdInfo method to the matching method on
 * it. That makes this the only wrapper here that builds no views and keeps no fixed null answers.
 */
package com.to.adsdk.render.impl.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.switch_.final_.interface__2;
import com.to.adsdk.AdRequestQueue;

/**
 * 描述: 对TopOn 原生广告(信息流)信息封装
 */
public class TopOnNativeAdInfo extends NativeAdInfo {

    /**
     * Every method reads this object. It is assigned once and never null-checked.
     */
    private interface__2 topOnAd;
    
    public TopOnNativeAdInfo(AdRequestQueue adItem, interface__2 topOnAd) {
        super(adItem);
        this.topOnAd = topOnAd;
    }
    
    @Override
    public String getCtaText() {
        return topOnAd.getCallToActionText();
    }
    
    @Override
    public String getIconUrl() {
        return topOnAd.getIconImageUrl();
    }
    
    @Override
    public String getDescription() {
        return topOnAd.getDescriptionText();
    }
    
    @Override
    public String getAdFrom() {
        return topOnAd.getAdFrom();
    }
    
    @Override
    public Bitmap getAdLogo() {
        return topOnAd.getAdLogo();
    }
    
    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        // context is not used; parent and viewType pass straight to getAdMediaView, so the
        // returned view comes entirely from the wrapped object.
        return topOnAd.getAdMediaView(parent,viewType);
    }

    @Override
    public boolean isNativeExpress() {
        // Unlike the other wrappers, this result can be true, as reported by the wrapped ad.
        return topOnAd.isNativeExpress();
    }

    @Override
    public View getAdIconView() {
        return topOnAd.getAdIconView();
    }

    @Override
    public String getTitle() {
        return topOnAd.getTitle();
    }

    @Override
    public String getMainImageUrl() {
        return topOnAd.getMainImageUrl();
    }

    @Override
    public String getAdChoiceIconUrl() {
        return topOnAd.getAdChoiceIconUrl();
    }
}
