/*
 * Wraps a TTFeedAd as a NativeAdInfo. Most getters forward to the feed ad, while getMainImageUrl,
 * getAdFrom, getAdIconView and getAdChoiceIconUrl return null. createView uses getImageMode to
 * choose a layout: modes 2, 3 and 16 show one image, mode 4 shows three, and modes 5 and 15 embed
 * the ad's own view. Any other mode yields null.
 */
package com.to.adsdk.render.impl.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.to.adsdk.AdRequestQueue;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

/**
 * 描述: 穿山甲信息流广告封装
 */
public class TTNativeAdInfo extends NativeAdInfo {

    /**
     * createView and every getter read this object. It is assigned once and never null-checked.
     */
    private TTFeedAd ttFeedAd;

    private static final String TAG = "TTNativeAdInfo";

    public TTNativeAdInfo(AdRequestQueue adItem, TTFeedAd ttFeedAd) {
        super(adItem);
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public String getCtaText() {
        return ttFeedAd.getButtonText();
    }


    @Override
    public String getIconUrl() {

        // getIcon may return null, in which case getIconUrl returns null instead of throwing.
        TTImage icon = ttFeedAd.getIcon();
        if (icon != null)
            return icon.getImageUrl();
        return null;
    }

    @Override
    public String getDescription() {
        return ttFeedAd.getDescription();
    }

    @Override
    public String getAdFrom() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return ttFeedAd.getAdLogo();
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {

        Logger.debug(TAG, "mTTFeedAd ImageMode", ttFeedAd.getImageMode());

        // 根据广告返回的数据设置布局
        View createView = null;
        // The mode decides the layout. For example, mode 16 goes to the single-image branch, and a
        // mode such as 1 matches no case and leaves createView null.
        switch (ttFeedAd.getImageMode()) {

            // 单图
            case 2:
            case 3:
            case 16:
                createView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_single_pic, null);
                // Only the first list entry is used, and only when it is non-null and isValid.
                // Otherwise the single-image layout is returned with an empty image view.
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        ImageView img = createView.findViewById(R.id.img_iv);
                        img.setAdjustViewBounds(true);
                        new ImageLoader().displayImageWithListener(img, image.getImageUrl(), new ImageLoader.ImageLoadListener() {
                            @Override
                            public void onLoadComplete(Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
                    }
                }

                break;

            // 三图
            case 4:
                createView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);

                // With fewer than three images the three-slot layout comes back empty. Each slot
                // is then filled on its own, so one invalid image blanks only its own slot.
                if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                    TTImage img1 = ttFeedAd.getImageList().get(0);
                    TTImage img2 = ttFeedAd.getImageList().get(1);
                    TTImage img3 = ttFeedAd.getImageList().get(2);

                    ImageView img1Iv = createView.findViewById(R.id.img1_iv);
                    ImageView img2Iv = createView.findViewById(R.id.img2_iv);
                    ImageView img3Iv = createView.findViewById(R.id.img3_iv);

                    if (img1 != null && img1.isValid()) {
                        new ImageLoader().displayImage(img1Iv, img1.getImageUrl());
                    }
                    if (img2 != null && img2.isValid()) {
                        new ImageLoader().displayImage(img2Iv, img2.getImageUrl());
                    }
                    if (img3 != null && img3.isValid()) {
                        new ImageLoader().displayImage(img3Iv, img3.getImageUrl());
                    }
                }
                break;

            // 视频
            case 5:
            case 15:
                createView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
                if (createView != null) {
                    ViewGroup videoLay = createView.findViewById(R.id.video_lay);
                    View videoView = ttFeedAd.getAdView();
                    // Android throws IllegalStateException when addView gets a child that already
                    // has a parent. So on a second createView call for the same ad, the view stays
                    // in the earlier layout and this video slot is left empty.
                    if (videoView != null && videoView.getParent() == null) {
                        // Clears any children the inflated layout already holds in video_lay
                        // before the ad view goes in.
                        videoLay.removeAllViews();
                        videoLay.addView(videoView);
                    }
                }
                break;


        }
        // null for any image mode not listed above.
        return createView;
    }


    @Override
    public String getTitle() {
        return ttFeedAd.getTitle();
    }

    @Override
    public String getMainImageUrl() {
        // Always null, even when images exist; they can be reached only through createView.
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }


}
