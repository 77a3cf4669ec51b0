/*
 * Wraps a com.bytedance express ad. The first render binds the interaction and download listeners
 * and asks the SDK to render; a successful render caches the resulting view, so later render calls
 * replay onRendered with it. Show, click and download milestones are reported through
 * AdDotReporter. destroy releases the SDK ad, while resume and pause do nothing.
 */
package com.to.adsdk.render.impl;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.base.common.Logger;
import com.to.tosdk.ToConfig;
import ad.info.AdError2;

import app.lifecycle.ActivityStackManager;

public class TtNativeExpressAdWrap extends AbstractAdWrap {
    public static final String TAG = "TTNativeAdWrap";
    private TTNativeExpressAd expressAd;
    /**
     * Ensures the download-start report is sent once per wrapper, however many progress callbacks
     * arrive.
     */
    private boolean downloadStarted;
    /**
     * Set only by a successful render; while it is null, every render call binds the listeners and
     * renders again.
     */
    private View adView;

    private AdRenderListener listener;

    public TtNativeExpressAdWrap(AdRequestQueue adRequest, TTNativeExpressAd expressAd) {
        super(adRequest);
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
    }

    /**
     * Returns -1 when no ad is held, otherwise the SDK's image mode.
     */
    public int getImageMode() {
        if (expressAd == null) return -1;
        return expressAd.getImageMode();
    }

    @Override
    public void render(Context context, AdRenderListener listener) {
        // The field is replaced on each call, and the callbacks read it, so results from an
        // earlier render reach the newest listener.
        this.listener = listener;
        if (adView == null) {
            bindListeners(expressAd);
            expressAd.render();
        } else {
            if (listener != null) {
                listener.onRendered(adView, position);
            }
        }
    }

    private void bindListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.info("ToSdk", TAG, "onAdClicked");
                if (listener != null) {
                    listener.onClick(view);
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.info("ToSdk", TAG, "onAdShow");
                reportEvent("9000000041");
            }

            // A failure reaches the listener as onError, so the caller stops waiting for onRendered.
            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.info("ToSdk", TAG, "onRenderFail", s, i);
                if (listener != null) {
                    // The error carries 3, the SDK's numeric code as a string and the SDK's
                    // message.
                    listener.onError(new AdError2(3, String.valueOf(i), s));
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Logger.info("ToSdk", TAG, "onRenderSuccess", v, v1);
                // The view is cached before the listener runs and gets a white background from the
                // application's resources.
                adView = view;
                adView.setBackgroundColor(ActivityStackManager.getApplication().getResources().getColor(android.R.color.white));
                if (listener != null) {
                    listener.onRendered(view, position);
                }
            }

        });

        // the download listener only applies to download-type ads
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.info("ToSdk", TAG, "onIdle");
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                Logger.info("ToSdk", TAG, "onDownloadActive");
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                Logger.info("ToSdk", TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                Logger.info("ToSdk", TAG, "onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Finish and install are reported on every such callback, unlike the one-time
                // start report.
                reportEvent("9000000045");
                Logger.info("ToSdk", TAG, "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("9000000046");
                Logger.info("ToSdk", TAG, "onInstalled");
            }
        });
    }

    /**
     * Uses the same ToConfig slot mapping as TtFeedAdWrap: source, event code, "11", "15", ad id,
     * scene id and scene description.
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
