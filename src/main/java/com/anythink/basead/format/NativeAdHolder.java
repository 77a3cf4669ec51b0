/*
 * Binds one loaded native ad to a host view hierarchy and reports its impression and clicks. Each
 * register method first requires an OwnNativeAdView with children somewhere in the given tree. It
 * then attaches a ViewTracker whose callback runs trackShow and installs the shared click
 * listener. Clicks lazily create a ClickHandler, notify the interaction listener, log event 9 and
 * let the handler act, while the first show logs event 8 and may save a click record. destroy
 * clears the tracker and references.
 */
package com.anythink.basead.format;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.listener.AdInteractionListener;
import com.anythink.basead.ui.OwnNativeAdView;
import com.anythink.core.common.AdSlotTracker;
import com.anythink.core.common.base.AdapterConstants;
import com.anythink.core.common.config.AbstractAdUnit;
import com.anythink.core.common.config.AdRequestInfo;
import com.anythink.core.common.config.AdSlotConfig;
import com.anythink.core.common.config.BaseAdConfig;
import com.anythink.core.common.config.FrequencyCapConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adkit.core.common.AdClickInfo;
import adkit.core.common.AdEventTracker;
import adkit.core.common.ClickHandler;
import adkit.core.common.tracker.ViewShowListener;
import adkit.core.common.tracker.ViewTracker;
import adkit.core.stats.report.StatsReporter;

import java.util.List;

public final class NativeAdHolder {

    AbstractAdUnit adData;
    View containerView;
    Context context;
    AdInteractionListener adListener;


    /**
     * Created on the first click and reused for later clicks; destroy clears it.
     */
    ClickHandler clickHandler;

    AdRequestInfo adInfo;


    /**
     * Set by the first trackShow, so impression tracking and onAdShow happen at most once per
     * holder; destroy does not reset it.
     */
    boolean shown;

    ViewTracker viewTracker;
    OwnNativeAdView nativeAdView;


    public NativeAdHolder(Context context, AbstractAdUnit baseAdConfig, AdRequestInfo adInfo) {
        // Stores the application context rather than the context passed in.
        this.context = context.getApplicationContext();
        this.adData = baseAdConfig;
        this.adInfo = adInfo;
    }

    private void attachTracker(View view) {
        containerView = view;
        final ViewShowListener viewShowListener = new ViewShowListener() {
            @Override
            public void onShown() {
                trackShow();
            }
        };


        // One tracker per holder, reused if a register method is called again.
        if (viewTracker == null) {
            viewTracker = new ViewTracker(view.getContext());
        }

        // Frequency-capped ads pass a key built from the request info to ClickRecordCache when the
        // tracker is attached, before any show.
        if (adData instanceof FrequencyCapConfig) {
            ClickRecordCache.getInstance();
            Context context = this.context;
            ClickRecordCache.getInstance();
            ClickRecordCache.recordClick(context, ClickRecordCache.buildKey(adInfo));
        }

        // For AdSlotConfig units, reports event 66 for the unit ID and hands the slot's user agent
        // to AdSlotTracker.
        if (adData instanceof AdSlotConfig) {
            StatsReporter.getInstance().reportEvent(adInfo.unitId, 66);
            AdSlotTracker.getInstance();
            AdSlotTracker.track(context, ((AdSlotConfig) adData).getUserAgent());
        }

        viewTracker.attach(view, viewShowListener);
    }


    public void releaseTracker() {
        if (viewTracker != null) {
            viewTracker.release();
        }
    }

    /**
     * Clicks go to each view in clickViewList if one is given, else only to the root view; an
     * empty list installs no listener at all.
     */
    public void registerView(View view, List<View> clickViewList) {
        if (!findNativeAdView(view)) return;
        attachTracker(view);
        if (clickViewList != null) {
            for (View v : clickViewList) {
                v.setOnClickListener(clickListener);
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Register the view which contains all of views to be shown.
     */
    public final void registerClickView(View view) {
        if (!findNativeAdView(view)) return;
        attachTracker(view);
        // Installs the listener on every leaf view; ViewGroups themselves, including the root, get
        // none.
        setClickListenerRecursive(view, clickListener);
    }


    /**
     * Logs the reason and fails when the tree has no OwnNativeAdView or the one found has no
     * children. On success it stores the view for click and show measurements.
     */
    private boolean findNativeAdView(View view) {
        final OwnNativeAdView[] adView = new OwnNativeAdView[1];
        findAdViewRecursive(adView, view);
        if (adView[0] == null) {

            Log.i(AdapterConstants.LOG_TAG, "Register View don't contain OwnNativeAdView.");

            return false;
        } else {
            if (adView[0].getChildCount() == 0) {

                Log.i(AdapterConstants.LOG_TAG, "OwnNativeAdView View don't contain any child views.");

                return false;
            }
            nativeAdView = adView[0];
        }
        return true;
    }

    /**
     * Depth-first walk that uses a one-element array as an out parameter. Later matches overwrite
     * earlier ones, so the last OwnNativeAdView visited wins, and a view that is not a ViewGroup
     * is never matched.
     */
    private void findAdViewRecursive(final OwnNativeAdView[] adView, View view) {
        if (view instanceof ViewGroup) {
            if (view instanceof OwnNativeAdView) {
                adView[0] = (OwnNativeAdView) view;
            }
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findAdViewRecursive(adView, viewGroup.getChildAt(i));
            }
        }
    }

    private void setClickListenerRecursive(View view, View.OnClickListener onClickListener) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursive(viewGroup.getChildAt(i), onClickListener);
            }
        } else {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Set native ad interaction listener.
     */
    public void setAdListener(AdInteractionListener listener) {
        adListener = listener;
    }

    /**
     * You must release the object of this class when the ad is not here.
     */
    public void destroy() {
        // Releases the tracker before destroying it. Afterwards clicks skip ad handling because
        // nativeAdView is null.
        releaseTracker();
        containerView = null;
        nativeAdView = null;
        adListener = null;
        clickHandler = null;
        if (viewTracker != null) {

            viewTracker.destroy();
            viewTracker = null;
        }

    }

    /**
     * Get the ad data config.
     */
    public BaseAdConfig getAdData() {
        return adData;
    }

    /**
     * Get the ad images url string.
     */
    public String getImageUrl() {
        // Each text getter returns an empty string when the holder was built with null ad data.
        return adData != null ? adData.getImpressionUrl() : "";
    }


    /**
     * Get the ad icon url string.
     */
    public String getIconUrl() {
        return adData != null ? adData.getAppKey() : "";
    }


    /**
     * Get the ad title.
     */
    public String getTitle() {
        return adData != null ? adData.getClickUrl() : "";
    }

    /**
     * Get the ad description.
     */
    public String getDescription() {
        return adData != null ? adData.getDownloadUrl() : "";
    }


    /**
     * Get the call-to-action text.
     */
    public String getCallToAction() {
        return adData != null ? adData.getDeeplinkUrl() : "";
    }


    /**
     * Get the advertiser.
     */
    public String getAdvertiser() {
        return adData != null ? adData.getRequestUrl() : "";
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Ad handling needs a registered OwnNativeAdView; without one, only the auto-track
            // call at the end runs.
            if (nativeAdView != null) {
                Context applicationContext = v.getContext().getApplicationContext();
                if (clickHandler == null) {
                    clickHandler = new ClickHandler(applicationContext, adInfo, adData);
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
                // The click info carries the slot ID, the ad view's current size and its click
                // record, and it is logged as event 9 before the handler acts on it.
                AdClickInfo adClickInfo = new AdClickInfo(adInfo.slotId, "");
                adClickInfo.height = nativeAdView.getHeight();
                adClickInfo.width = nativeAdView.getWidth();
                adClickInfo.clickRecord = nativeAdView.getAdClickRecord();
                AdEventTracker.trackEvent(9, adData, adClickInfo);
                // Only the deeplink result is forwarded to the listener; the start and finish
                // callbacks do nothing.
                clickHandler.handleClick(adClickInfo, new ClickHandler.ClickCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeeplinkResult(boolean result) {

                        if (adListener != null) {
                            adListener.onDeeplinkCallback(result);
                        }
                    }
                });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    private void trackShow() {
        // shown is set before anything else, so a show without a registered ad view still uses up
        // the single impression.
        if (shown) return;
        shown = true;

        if (adData instanceof FrequencyCapConfig) {
            // The key is the placement ID followed by the unit ID, so "p1" and "u7" give "p1u7".
            ClickRecordManager.getInstance().saveClickRecord(context, ClickRecordManager.concatKey(adInfo.placementId, adInfo.unitId), adData, adInfo.responseData);
        }

        if (nativeAdView != null) {
            AdClickInfo adClickInfo = new AdClickInfo(adInfo.slotId, "");
            adClickInfo.height = nativeAdView.getHeight();
            adClickInfo.width = nativeAdView.getWidth();
            AdEventTracker.trackEvent(8, adData, adClickInfo);
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }
}
