/*
 * Binds one native ad into the to_layout_native_ad_8 layout. bindView first finds the views and
 * keeps the install button, content area and close view for the getters, which return null before
 * it runs. It then tints the top area when the ad item has a non-zero colour, and sets title,
 * description, call-to-action text, source and logo. Last it adds an icon and either an
 * ad-supplied media view or a main image loaded from its URL.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.render.impl.nativead.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Style 8 layout. The top background may be tinted per ad, and updateCloseButton always shows the
 * close button, since canHideCloseButton is false.
 */
public class Style8NativeRenderer extends BaseNativeRenderer {
    private static final String TAG = "ToNativeRenderStyle8";
    private ViewGroup contentImageArea;
    private TextView installButton;
    private View dislikeView;

    public Style8NativeRenderer(int renderStyle) {
        super(renderStyle);
    }

    @Override
    public View getDislikeView() {
        return dislikeView;
    }

    @Override
    public void bindView(Context context, View nativeAdView, NativeAdInfo nativeAdInfo) {
        installButton = nativeAdView.findViewById(R.id.native_ad_install_btn);
        contentImageArea = nativeAdView.findViewById(R.id.native_ad_content_image_area);
        dislikeView = nativeAdView.findViewById(R.id.btn_dislike);

        TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView adDesc = nativeAdView.findViewById(R.id.native_ad_desc);
        TextView adFrom = nativeAdView.findViewById(R.id.native_ad_from);
        ViewGroup adIcon = nativeAdView.findViewById(R.id.native_ad_image);
        ImageView adLogo = nativeAdView.findViewById(R.id.native_ad_logo);

        // Both conditions must hold to tint: an ad item must exist and its colour must be
        // non-zero. In any other case the layout's own top background stays.
        AdRequestQueue requestAdItem = nativeAdInfo.getAdItem();
        if (requestAdItem != null) {
            int bgColor = requestAdItem.getBgColor();
            // 0 means no tint here. For example, 0xFF00AA00 paints top_bg_lay opaque green.
            if (bgColor != 0) {
                // The found view is used without a null check, so to_layout_native_ad_8 has to
                // contain top_bg_lay.
                ViewGroup topBgLay = nativeAdView.findViewById(R.id.top_bg_lay);
                topBgLay.setBackgroundColor(bgColor);
            }
        }

        adTitle.setText(nativeAdInfo.getTitle());
        adDesc.setText(nativeAdInfo.getDescription());
        installButton.setText(nativeAdInfo.getCtaText());
        // A null or "" source hides the line with GONE, freeing its space. Anything else is shown
        // as given.
        if (!TextUtils.isEmpty(nativeAdInfo.getAdFrom()))
            adFrom.setText((nativeAdInfo.getAdFrom() != null) ? nativeAdInfo.getAdFrom() : "");
        else
            adFrom.setVisibility(View.GONE);
        adLogo.setImageBitmap(nativeAdInfo.getAdLogo());

        // The icon view the ad provides wins and fills the adIcon container. Without it a new
        // ImageView is added and loaded from a URL.
        View adChoice = nativeAdInfo.getAdIconView();
        if (adChoice != null) {
            Logger.debug(TAG, "adIconView != null");
            adIcon.addView(adChoice, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView adIconImg = new ImageView(context);
            adIcon.addView(adIconImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Given an ad-choice URL of "" or null, the icon is loaded from getIconUrl instead.
            if (!TextUtils.isEmpty(nativeAdInfo.getAdChoiceIconUrl())) {
                Logger.debug(TAG, "getAdChoiceIconUrl", nativeAdInfo.getAdChoiceIconUrl());
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(adIconImg, nativeAdInfo.getAdChoiceIconUrl());
            } else {
                Logger.debug(TAG, "getIconImageUrl", nativeAdInfo.getIconUrl());
                ImageLoader imageLoader = new ImageLoader();
                imageLoader.displayImage(adIconImg, nativeAdInfo.getIconUrl());
            }
        }

        //Ad-provided media view; falls back to the main image when there is none
        View view = nativeAdInfo.createView(context, contentImageArea, contentImageArea.getWidth());
        // createView is handed the area's current width, which is 0 before the first layout pass.
        // A non-null view is put in the video wrapper, and null means the main image is used.
        if (view != null) {
            // A null root means the wrapper's XML layout attributes are ignored. Its size comes
            // from the params passed to addView below.
            View videoView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup videoAdLayout = videoView.findViewById(R.id.video_lay);
            //Add adView to videoAdLayout
            videoAdLayout.addView(view);
            //Add videoContainer to contentImageArea
            contentImageArea.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            //Main image of the ad
            ImageView adImage = new ImageView(context);
            ImageLoader imageLoader = new ImageLoader();
            imageLoader.displayImage(adImage, nativeAdInfo.getMainImageUrl());
            // With adjusted bounds and WRAP_CONTENT height, the height follows the bitmap's aspect
            // ratio at full area width.
            adImage.setAdjustViewBounds(true);
            ViewGroup.LayoutParams adImageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adImage.setLayoutParams(adImageLayoutParams);
            contentImageArea.addView(adImage, adImageLayoutParams);
        }
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_8;
    }

    @Override
    public List<View> getClickViews() {
        // Each call returns a new list holding the install button and then the content area. Both
        // are null if bindView has not run.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(installButton);
        clickViews.add(contentImageArea);
        return clickViews;
    }

    /**
     * Returning false makes updateCloseButton always show the close button, whatever showOnce says.
     */
    @Override
    protected boolean canHideCloseButton() {
        return false;
    }
}
