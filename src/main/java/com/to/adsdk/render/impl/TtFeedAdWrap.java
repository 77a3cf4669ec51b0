/*
 * Renders a com.bytedance feed ad into a layout chosen by NativeRendererFactory under the fixed
 * key 15. It then registers the layout's click views with the SDK and wires a close path on the
 * dislike view. The view is built on the first successful render only. Show, click and close
 * events are reported through AdDotReporter. Closing removes the view from its parent and calls
 * onRenderStart on the listener. destroy, resume and pause do nothing.
 */
package com.to.adsdk.render.impl;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.nativerender.BaseNativeRenderer;
import com.to.adsdk.nativerender.NativeRenderStyle2YesNo;
import com.to.adsdk.nativerender.NativeRendererFactory;
import com.to.adsdk.render.impl.nativead.TTNativeAdInfo;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;

import java.util.List;

public class TtFeedAdWrap extends AbstractAdWrap {

    private TTFeedAd feedAd;
    /**
     * Inflation and the dislike dialog use this constructor context, not the one passed to render,
     * and the dialog path casts it to Activity.
     */
    private Context context;
    private BaseNativeRenderer adLayoutBinder;
    private AdRenderListener listener;
    private View adView;
    private boolean rendered;


    public TtFeedAdWrap(Context context, AdRequestQueue adRequest, TTFeedAd feedAd) {
        super(adRequest);
        this.context = context;
        this.feedAd = feedAd;
    }

    /**
     * Expects the view to still have a parent. It reports the close event and then signals
     * onRenderStart.
     */
    private void removeAdView(View view) {
        ViewGroup parentView = (ViewGroup) view.getParent();
        parentView.removeView(view);
        reportEvent("9000000043");
        if (listener != null) {
            listener.onRenderStart();
        }
    }

    @Override
    public void render(Context context, AdRenderListener listener) {
        this.listener = listener;
        // The renderer is chosen again on every call. Inflation happens only while adView is null,
        // so a second render neither rebuilds the view nor calls onRendered again.
        adLayoutBinder = NativeRendererFactory.createRenderer(ad2, String.valueOf(15));
        if (adLayoutBinder instanceof NativeRenderStyle2YesNo) {
            setAttached(true);
        }
        if (adView == null) {
            // With no renderer nothing is inflated and the listener is never called.
            if (adLayoutBinder != null) {
                adView = LayoutInflater.from(this.context).inflate(adLayoutBinder.getLayoutId(), null);
                if (feedAd != null) {
                    adLayoutBinder.bindView(this.context, adView, new TTNativeAdInfo(ad2, feedAd));
                }
                // Interaction and close wiring are finished before onRendered, so the view is
                // complete when the caller receives it.
                registerInteraction(adView);
                this.listener.onRendered(adView, position);
            }
        }
    }

    private void registerInteraction(final View root) {

        final List<View> clickableView = adLayoutBinder.getClickViews();
        final List<View> creativeViews = clickableView;

        feedAd.registerViewForInteraction((ViewGroup) root, clickableView, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.debug("ToSdk", "onAdClicked");

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.debug("ToSdk", "onAdCreativeClick", view == root);
                if (listener != null) {
                    listener.onClick(view);
                }
                reportEvent("9000000042");
                if (view != root) {
                    if (ad.getInteractionType() != 3) {
                        ad.getInteractionType();
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.debug("ToSdk", "onAdShow");
                reportEvent("9000000041");
            }
        });

        adLayoutBinder.updateCloseButton();
        View dislikeView = adLayoutBinder.getDislikeView();
        // When the dislike view is missing or hidden, no close path is wired.
        if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
            boolean isFullScreen = false;
            WhitelistConfig config = RemoteConfig.getNativeAdConfig();
            if (config != null) {
                isFullScreen = config.forced;
            }
            // When the remote config is forced, a click opens the SDK's dislike dialog, and only
            // selecting an option removes the ad; cancelling keeps it. Otherwise a click removes
            // the ad at once. A null config counts as not forced.
            if (isFullScreen) {
                if (feedAd != null) {
                    final TTAdDislike dislikeDialog = feedAd.getDislikeDialog((Activity) this.context);
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                removeAdView(root);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    dislikeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (dislikeDialog != null) {
                                dislikeDialog.showDislikeDialog();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            } else {
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        removeAdView(root);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    /**
     * Places the request fields into ToConfig slots: source in apiKey, event code in userAgent,
     * the fixed "11" in channel, the fixed "15" in url, ad id in version, scene id in region and
     * scene description in appId.
     */
    private void reportEvent(String eventType) {
        ToConfig config = new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(eventType)
                .setChannel("11")
                .setUrl(String.valueOf(15))
                .setVersion(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build();
        AdDotReporter.reportAdDot(config);
    }

}
