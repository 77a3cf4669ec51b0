/*
 * Renders one native ad for the com.anythink native SDK; AtNativeAdWrap passes this object to
 * nativeAd.interface__5 as the renderer. interface__5 returns a full-size FrameLayout that is
 * created once. interface__6 fills the target with either the SDK's express media view or a layout
 * from a NativeRendererFactory renderer. Closing removes views from the parent and notifies the
 * AdCloseListener, whose onRender also fires when a NativeRenderStyle2YesNo renderer is chosen.
 */
package com.to.adsdk.render.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.nativerender.BaseNativeRenderer;
import com.to.adsdk.nativerender.NativeRenderStyle2YesNo;
import com.to.adsdk.nativerender.NativeRendererFactory;
import com.to.adsdk.render.impl.nativead.TopOnNativeAdInfo;
import com.to.base.common.DeviceUtils;

import app.ad.model.AdInfo2;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;

import java.util.List;

public class AtNativeAdRender implements com.anythink.nativead.api.final__2<com.anythink.nativead.switch_.final_.interface__2> {
    private static final String TAG = "ATNativeRender";
    Context context;
    View adView;
    /**
     * Stored by interface__5. It is used as the renderer key in interface__6 and, in closeAd, to
     * decide how much of the parent to clear; it is 0 until interface__5 runs.
     */
    int position;
    private BaseNativeRenderer currentRender;
    private com.anythink.nativead.api.break_ adManager;
    AdCloseListener closeListener;
    private AdRequestQueue adConfig;

    public AtNativeAdRender(Context context, com.anythink.nativead.api.break_ adManager, AdRequestQueue adConfig) {
        this.context = context;
        this.adManager = adManager;
        this.adConfig = adConfig;
    }

    /**
     * Routes the SDK's close callback from adManager to closeAd for this target; does nothing when
     * adManager is null.
     */
    private void bindCloseListener(final View target) {
        if (adManager != null) {
            adManager.interface__10(new com.anythink.nativead.api.synchronized__2() {
                @Override
                public void interface__5(ATNativeAdView atNativeAdView, AdInfo2 adInfo) {
                    closeAd(target);
                }
            });
        }
    }

    @Override
    public View interface__5(Context context, int position) {
        //需要render里面获取广告数据来构建渲染view，直接返回一个framelayout
        this.position = position;
        // The container is built once per renderer, so repeated calls return the same view with
        // the same layout params.
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return adView;
    }

    @Override
    public void interface__6(final View target, com.anythink.nativead.switch_.final_.interface__2 nativeAd) {
        // Express ads supply their own content. The media view, sized to the target's current
        // width, is added on a white background, and closing depends only on the SDK callback.
        if (nativeAd.isNativeExpress()) {
            target.setBackgroundColor(context.getResources().getColor(android.R.color.white));

            View mediaView = nativeAd.getAdMediaView(target, target.getWidth());
            ((ViewGroup) target).addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            bindCloseListener(target);
        } else {
            // The position, as a string, selects the layout renderer. A null result leaves the
            // target empty and getAdViews returning null.
            currentRender = NativeRendererFactory.createRenderer(adConfig, String.valueOf(position));
            // onRender fires before the layout is inflated; AtNativeAdWrap uses it to mark itself
            // attached.
            if (currentRender instanceof NativeRenderStyle2YesNo) {
                AdCloseListener listener = closeListener;
                if (listener != null) {
                    listener.onRender();
                }
            }
            if (currentRender != null) {
                View layout = LayoutInflater.from(context).inflate(currentRender.getLayoutId(), null);
                ((ViewGroup) target).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                currentRender.bindView(context, layout, new TopOnNativeAdInfo(adConfig, nativeAd));

                currentRender.updateCloseButton();
                View dislikeView = currentRender.getDislikeView();
                // When the dislike view is missing or hidden, no close path is wired in this
                // branch.
                if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
                    boolean isRealForce = false;
                    WhitelistConfig config = RemoteConfig.getNativeAdConfig();
                    if (config != null) {
                        isRealForce = config.forced;
                    }
                    // When the remote native config is forced, closing goes through the SDK
                    // callback and the dislike view is handed to the SDK through setExtraInfo.
                    // Otherwise a plain click on the dislike view closes the ad directly. A null
                    // config counts as not forced.
                    if (isRealForce) {
                        bindCloseListener(target);
                        nativeAd.setExtraInfo(new com.anythink.nativead.switch_.final_.interface__2.interface__3.interface__4().interface__5(dislikeView).interface__8());
                    } else {
                        dislikeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                closeAd(target);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fast repeated clicks are dropped. With position 8 the whole parent is emptied; with any
     * other position, e.g. 3, only the target is removed. The listener is notified even when the
     * target has no parent.
     */
    private void closeAd(View target) {
        if (DeviceUtils.isFastClick()) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            if (String.valueOf(8).equals(String.valueOf(position))) {
                parent.removeAllViews();
            } else {
                parent.removeView(target);
            }
        }
        if (closeListener != null) {
            closeListener.onAdClose();
        }
    }

    /**
     * Returns the layout renderer's click views, or null when no layout renderer has been created,
     * as on the express path.
     */
    public List<View> getAdViews() {
        if (currentRender != null) {
            return currentRender.getClickViews();
        }
        return null;
    }

    /**
     * onRender reports that a NativeRenderStyle2YesNo renderer was picked. onAdClose follows every
     * closeAd call that passes the fast-click check.
     */
    public interface AdCloseListener {
        void onRender();

        void onAdClose();
    }

    public void setCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

}
