/*
 * Wraps one NativeUnifiedADData so that callers can treat it as a NativeAdInfo. The text getters
 * read straight from the wrapped ad. getAdFrom, getAdLogo, getAdIconView and getAdChoiceIconUrl
 * return null, and isNativeExpress is false. createView picks a layout from getAdPatternType:
 * pattern 2 shows a cover image and binds the video only after preload reports it cached, pattern
 * 3 fills three image slots, and patterns 1 and 4 show one image. The inflated view is returned
 * without a parent, so the caller must attach it.
 */
package com.to.adsdk.render.impl.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdRequestQueue;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

/**
 * 描述:  广点通信息流广告信息封装
 */
public class GdtNativeAdInfo extends NativeAdInfo {

    /**
     * Every getter and createView read this object. It is set once in the constructor and never
     * replaced.
     */
    private NativeUnifiedADData nativeAd;

    private static final String TAG = "GDTNativeAdInfo";

    /**
     * adItem goes to the base class. nativeAd is stored without a check, so passing null makes
     * every later getter throw NullPointerException.
     */
    public GdtNativeAdInfo(AdRequestQueue adItem, NativeUnifiedADData nativeAd) {
        super(adItem);
        this.nativeAd = nativeAd;
    }

    @Override
    public String getCtaText() {
        return nativeAd.getCTAText();
    }


    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    /**
     * This wrapper has no source label, so it returns null like the other unmapped fields.
     */
    @Override
    public String getAdFrom() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {

        View rootView = null;

        // The pattern value alone picks the layout: 2 is video, 3 is three images, 1 or 4 is a
        // single image. Any other value falls through the switch and createView returns null.
        int adPatternType = nativeAd.getAdPatternType();

        Logger.debug(TAG, "getAdPatternType", adPatternType, nativeAd.getImgUrl());

        switch (adPatternType) {
            // 视频
            case 2:
                // Inflating with a null root means the XML layout params of the root are not
                // applied until the caller adds the view to a container.
                rootView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_video, null);
                final MediaView mediaView = rootView.findViewById(R.id.video_lay);
                final ImageView imageView = rootView.findViewById(R.id.img_iv);
                imageView.setAdjustViewBounds(true);

                // The cover image from getImgUrl loads right away, so the slot shows a picture
                // while the video is still preloading.
                new ImageLoader().displayImageWithListener(imageView, nativeAd.getImgUrl(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });

                // The media view is bound only from onVideoCached. If caching fails, the failure
                // is only logged, the cover stays visible and no video plays.
                nativeAd.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCacheFailed(int errorCode, String errorMsg) {
                        Logger.debug(TAG, "onVideoCacheFailed", errorCode, errorMsg);
                    }

                    @Override
                    public void onVideoCached() {
                        Logger.debug(TAG, "onVideoCached");
                        // post runs the fade and the binding on the UI thread through the media
                        // view, whichever thread delivers the cache callback.
                        mediaView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The cover fades to alpha 0 over 300 ms to reveal the media view
                                // below it. It stays in the layout and is only made transparent.
                                imageView.animate().alpha(0).setDuration(300);
                                // Playback is set to muted autoplay with policy value 1. The
                                // listener only logs lifecycle events and does not change any
                                // views.
                                nativeAd.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build(), new NativeADMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                        Logger.debug(TAG, "onVideoInit: ");
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        Logger.debug(TAG, "onVideoLoading: ");
                                    }

                                    @Override
                                    public void onVideoReady() {
                                        Logger.debug(TAG, "onVideoReady: ");
                                    }

                                    @Override
                                    public void onVideoLoaded(int videoDuration) {
                                        Logger.debug(TAG, "onVideoLoaded: ");
                                    }

                                    @Override
                                    public void onVideoClicked() {

                                    }

                                    @Override
                                    public void onVideoStart() {
                                        Logger.debug(TAG, "onVideoStart: ");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        Logger.debug(TAG, "onVideoPause: ");
                                    }

                                    @Override
                                    public void onVideoStop() {

                                    }

                                    @Override
                                    public void onVideoCompleted() {
                                        Logger.debug(TAG, "onVideoCompleted: ");
                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        Logger.debug(TAG, "onVideoError: ");
                                    }

                                    @Override
                                    public void onVideoResume() {
                                        Logger.debug(TAG, "onVideoResume: ");
                                    }
                                });
                            }
                        });
                    }
                });
                break;

            // 三图
            case 3:
                // The layout is inflated before the list is checked. If there are fewer than three
                // URLs, or no list at all, the three image views are left empty; a fourth or later
                // entry is ignored.
                rootView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
                if (nativeAd.getImgList() != null && nativeAd.getImgList().size() >= 3) {
                    String img1Url = nativeAd.getImgList().get(0);
                    String img2Url = nativeAd.getImgList().get(1);
                    String img3Url = nativeAd.getImgList().get(2);

                    ImageView img1Iv = rootView.findViewById(R.id.img1_iv);
                    ImageView img2Iv = rootView.findViewById(R.id.img2_iv);
                    ImageView img3Iv = rootView.findViewById(R.id.img3_iv);

                    // A null URL in one position skips only that slot, and the other two still
                    // load.
                    if (img1Url != null) {
                        new ImageLoader().displayImage(img1Iv, img1Url);
                    }
                    if (img2Url != null) {
                        new ImageLoader().displayImage(img2Iv, img2Url);
                    }
                    if (img3Url != null) {
                        new ImageLoader().displayImage(img3Iv, img3Url);
                    }
                }
                break;
            // 单图
            case 1:
            // Patterns 1 and 4 share the single-image layout. Both show getImgUrl, the same value
            // getMainImageUrl returns.
            case 4:
                rootView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_single_pic, null);
                ImageView singleImageView = rootView.findViewById(R.id.img_iv);
                singleImageView.setAdjustViewBounds(true);

                new ImageLoader().displayImageWithListener (singleImageView, nativeAd.getImgUrl(), new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
                break;
        }
        // rootView is still null here for any pattern outside 1 to 4, so callers must handle a
        // null view.
        return rootView;
    }


    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getMainImageUrl() {
        return nativeAd.getImgUrl();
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
