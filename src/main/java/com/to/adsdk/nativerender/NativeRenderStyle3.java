/*
 * Binds a native ad into a layout that contains a decorate layer, whose rotation is scheduled once
 * the main media is in place. bindView stores the install button, image area and dislike view in
 * fields for the getters, so it must run before them. It fills the title, description, CTA, source
 * and logo. For video-style content the rotation is scheduled right after the view is added. A
 * static image schedules it only when the image loader reports a completed load.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.NativeDecorateLayout;
import com.to.adsdk.render.impl.nativead.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderStyle3 extends BaseNativeRenderer {

    private static final String TAG = "ToNativeRenderStyle3";

    /**
     * Assigned only in bindView and returned by getInstallButton, so later status text updates act
     * on this view.
     */
    private TextView installButton;
    private ViewGroup imageArea;
    private View dislikeView;



    public NativeRenderStyle3(int layoutId) {
        super(layoutId);
    }

    @Override
    public TextView getInstallButton() {
        return installButton;
    }

    @Override
    public View getDislikeView() {
        return dislikeView;
    }

    @Override
    public List<View> getClickViews() {
        // Built anew on each call from the stored fields: the install button first, then the image
        // area. Both are null before bindView.
        List<View> views = new ArrayList<>();
        views.add(installButton);
        views.add(imageArea);
        return views;
    }

    @Override
    public void bindView(final Context context, final View view, NativeAdInfo adInfo) {
        installButton = view.findViewById(R.id.native_ad_install_btn);
        imageArea = view.findViewById(R.id.native_ad_content_image_area);
        dislikeView = view.findViewById(R.id.btn_dislike);
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView description = view.findViewById(R.id.native_ad_desc);
        TextView adFrom = view.findViewById(R.id.native_ad_from);
        ViewGroup adLogoArea = view.findViewById(R.id.native_ad_image);
        ImageView adLogo = view.findViewById(R.id.native_ad_logo);

        title.setText(adInfo.getTitle());
        description.setText(adInfo.getDescription());
        installButton.setText(adInfo.getCtaText());
        // A null or empty source hides the label entirely instead of showing an empty line.
        if (!TextUtils.isEmpty(adInfo.getAdFrom())) {
            adFrom.setText(adInfo.getAdFrom() != null ? adInfo.getAdFrom() : "");
        } else {
            adFrom.setVisibility(View.GONE);
        }

        adLogo.setImageBitmap(adInfo.getAdLogo());
        // Icon order: first the ad-supplied view, then the AdChoice URL if non-empty, then the
        // icon URL. Whichever is used fills the logo area.
        View adIconView = adInfo.getAdIconView();
        if (adIconView != null) {
            Logger.debug(TAG, "adIconView != null");
            adLogoArea.addView(adIconView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView imageView = new ImageView(context);
            adLogoArea.addView(imageView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            if (!TextUtils.isEmpty(adInfo.getAdChoiceIconUrl())) {
                Logger.debug(TAG, "getAdChoiceIconUrl", adInfo.getAdChoiceIconUrl());
                new ImageLoader().displayImage(imageView, adInfo.getAdChoiceIconUrl());
            } else {
                Logger.debug(TAG, "getIconImageUrl", adInfo.getIconUrl());
                new ImageLoader().displayImage(imageView, adInfo.getIconUrl());
            }
        }

        // The width is 0 when the image area is still unmeasured. A non-null view goes into the
        // video wrapper; null means a static main image is loaded instead.
        View adContentView =
                adInfo.createView(context, imageArea, imageArea.getWidth());
        if (adContentView != null) {
            View videoLayout = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup container = videoLayout.findViewById(R.id.video_lay);
            container.addView(adContentView);
            imageArea.addView(videoLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Searched in the bound root view. Layouts without the decorate layout are simply
            // skipped.
            NativeDecorateLayout lay = view.findViewById(R.id.lay_decorate);
            if (lay != null) {
                lay.scheduleRotation();
            }
        } else {
            ImageView mainImageView = new ImageView(context);
            // Rotation waits for the bitmap. A failed load schedules nothing, since onLoadFailed
            // is empty.
            new ImageLoader().displayImageWithListener(mainImageView, adInfo.getMainImageUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    // Runs after the load completes, searching the same root view that bindView
                    // received.
                    NativeDecorateLayout lay = view.findViewById(R.id.lay_decorate);
                    if (lay != null) {
                        lay.scheduleRotation();
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });
            // Full width, WRAP_CONTENT height and adjustViewBounds together keep the image's
            // aspect ratio.
            mainImageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mainImageView.setLayoutParams(lp);
            imageArea.addView(mainImageView, lp);
        }

    }

    @Override
    public int getLayoutId() {
        // Fixed layout resource, regardless of the constructor argument.
        return R.layout.to_layout_native_ad_3;
    }
}
