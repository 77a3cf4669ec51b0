/*
 * Sets the common shape of a native feed ad, so callers can use one API whichever ad library
 * supplied it. Each subclass wraps a library ad object and maps its fields onto these getters. The
 * base class only keeps the AdRequestQueue the ad belongs to.
 */
package com.to.adsdk.render.impl.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.AdRequestQueue;

/**
 * 描述: SDK 原生广告(信息流) 广告数据的封装类
 */
public abstract class NativeAdInfo {

    /**
     * Set once by the subclass constructor and handed back unchanged by getAdItem.
     */
    private AdRequestQueue adItem;


    public NativeAdInfo(AdRequestQueue adItem) {
        this.adItem = adItem;
    }

    public AdRequestQueue getAdItem() {
        return adItem;
    }

    /**
     * 获取按钮的描述信息
     */
    public abstract String getCtaText();

    /**
     * 获取广告图标地址
     */
    public abstract String getIconUrl();

    /**
     * 获取广告描述
     */
    public abstract String getDescription();

    /**
     * 获取广告来源,部分平台返回 null
     */
    public  abstract  String getAdFrom();

    /**
     * May be null; one subclass always returns null here.
     */
    public abstract Bitmap getAdLogo();

    /**
     * 返回一个创建好的View,包含图片,视频,多图等内容,供创建一个合适的布局
     */
    public abstract View createView(Context context, ViewGroup parent, int viewType);


    /**
     * 是否是模板渲染广告
     */
    public abstract boolean isNativeExpress();


    /**
     * 获取广告图标布局信息
     */
    public abstract View getAdIconView();


    /**
     * 返回广告标题
     */
    public abstract String getTitle();

    /**
     * 返回广告主图地址
     */
    public abstract String getMainImageUrl();

    /**
     * 获取广告标识图标地址,部分平台返回 null
     */
    public abstract String getAdChoiceIconUrl();


}
