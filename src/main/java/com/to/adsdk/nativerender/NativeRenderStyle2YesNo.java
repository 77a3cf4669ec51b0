/*
 * Fills one inflated native ad layout from a NativeAdInfo and keeps the views that the ad wrapper
 * needs afterwards. bindView must run first, because it looks up the install button, image area,
 * dislike view and an extra "no" button and stores them in fields. Until then the getters and
 * getClickViews return nulls. After filling the title, description, source, logo and main media,
 * it lets the remote whitelist config replace the call-to-action text and optionally show a second
 * button that acts as the dislike button.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.render.impl.nativead.NativeAdInfo;
import com.to.base.common.ImageLoader;
import com.to.base.common.Logger;
import com.to.tosdk.R;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderStyle2YesNo extends BaseNativeRenderer {

    private static final String TAG = "ToNativeRenderStyle2ForYesNo";

    /**
     * Set by bindView. updateInstallButtonText in the wrapper later rewrites this text as the
     * download status changes, and getClickViews returns this same view.
     */
    private TextView installButton;
    private ViewGroup imageArea;
    private View dislikeView;
    /**
     * Only this style has it. It is shown only when the remote config supplies a non-empty detail
     * string; when the config is null it keeps whatever visibility the layout declares.
     */
    private TextView noButton;

    public NativeRenderStyle2YesNo(int layoutId) {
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
        // Builds a fresh list on each call, holding the install button and then the whole image
        // area. Both entries are null if bindView has not run yet.
        List<View> views = new ArrayList<>();
        views.add(installButton);
        views.add(imageArea);
        return views;
    }

    @Override
    public void bindView(Context context, View view, NativeAdInfo adInfo) {
        installButton = view.findViewById(R.id.native_ad_install_btn);
        imageArea = view.findViewById(R.id.native_ad_content_image_area);
        dislikeView = view.findViewById(R.id.btn_dislike);
        noButton = view.findViewById(R.id.btn_no);
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView description = view.findViewById(R.id.native_ad_desc);
        TextView adFrom = view.findViewById(R.id.native_ad_from);
        ViewGroup adLogoArea = view.findViewById(R.id.native_ad_image);
        ImageView adLogo = view.findViewById(R.id.native_ad_logo);

        title.setText(adInfo.getTitle());
        description.setText(adInfo.getDescription());
        // TextUtils.isEmpty is true for null as well as "", so in both cases the source label is
        // removed from the layout instead of being left blank.
        if (!TextUtils.isEmpty(adInfo.getAdFrom())) {
            adFrom.setText(adInfo.getAdFrom() != null ? adInfo.getAdFrom() : "");
        } else {
            adFrom.setVisibility(View.GONE);
        }

        adLogo.setImageBitmap(adInfo.getAdLogo());
        // An icon view supplied by the ad takes priority and fills the logo area. Otherwise a
        // plain ImageView is added and loaded from the AdChoice icon URL when that is non-empty,
        // falling back to the icon URL.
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

        // createView receives the image area's current width, which is 0 if the area has not been
        // measured yet, as when render inflates and binds in one step. A non-null result goes into
        // the video wrapper layout; a null result falls back to a static main image.
        View adContentView =
                adInfo.createView(context, imageArea, imageArea.getWidth());
        if (adContentView != null) {
            // Inflated with no parent, so its root layout params are dropped. The explicit
            // MATCH_PARENT by WRAP_CONTENT params given to addView size it instead.
            View videoLayout = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_video, null);
            ViewGroup container = videoLayout.findViewById(R.id.video_lay);
            container.addView(adContentView);
            imageArea.addView(videoLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ImageView mainImageView = new ImageView(context);
            new ImageLoader().displayImage(mainImageView, adInfo.getMainImageUrl());
            // With full width and WRAP_CONTENT height, adjustViewBounds keeps the bitmap's aspect
            // ratio. For example, a 600x300 image in a 1080 px wide area ends up about 540 px
            // tall.
            mainImageView.setAdjustViewBounds(true);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            mainImageView.setLayoutParams(lp);
            imageArea.addView(mainImageView, lp);
        }
        // The CTA text is written first so that a non-empty whitelist message below can override
        // it. A null config leaves both the CTA text and the no button untouched.
        installButton.setText(adInfo.getCtaText());
        WhitelistConfig whitelistConfig = RemoteConfig.getNativeAdConfig();
        if (whitelistConfig != null) {
            if (!TextUtils.isEmpty(whitelistConfig.message)) {
                installButton.setText(whitelistConfig.message);
            }

            if (!TextUtils.isEmpty(whitelistConfig.detail)) {
                noButton.setVisibility(View.VISIBLE);
                noButton.setText(whitelistConfig.detail);
                // Clicking "no" replays a click on the dislike view, so any close handling
                // attached there runs. If the layout has no dislike view, the click is only
                // tracked.
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (dislikeView != null) {
                            dislikeView.performClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                noButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Constant false for this style, independent of the bound ad and the remote config.
     */
    @Override
    protected boolean canHideCloseButton() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.to_layout_native_ad_2_yes_no;
    }
}
