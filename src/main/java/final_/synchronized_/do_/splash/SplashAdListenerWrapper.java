/*
 * Forwards a splash ad source's events to a SplashAdCallback, first passing the source's tracking
 * info to reporting calls on load, show and close. Each event builds a fresh AdInfo2 from the
 * adapter. Loads go through notifyOnce, so only the first reaches onAdLoaded. Closing cleans and
 * destroys the adapter and drops the callback, so events that arrive after a close are no longer
 * forwarded.
 */
package final_.synchronized_.do_.splash;

import app.ad.model.AdInfo2;
import app.ad.splashad.adapter.api.SplashAdapter;
import app.ad.splashad.adapter.api.SplashEventListener;

import com.anythink.core.common.do$while;
import com.anythink.core.common.finally$instanceof;

/**
 * 把开屏广告源的回调上报埋点后转发给 SplashAdCallback。
 */
public final class SplashAdListenerWrapper implements SplashEventListener {

    SplashAdapter impressionListener;
    SplashAdCallback callback;

    public SplashAdListenerWrapper(SplashAdapter impressionListener, SplashAdCallback callback) {
        this.impressionListener = impressionListener;
        this.callback = callback;
    }

    /**
     * Reporting is skipped when there is no adapter, but the callback is still notified, with
     * AdInfo2 built from the null adapter.
     */
    @Override
    public final void onAdLoaded() {
        if (impressionListener != null) {
            finally$instanceof trackingInfo = impressionListener.getTrackingInfo();
            do$while.interface__8(com.anythink.core.common.final_.do_.strictfp__2().final__4()).interface__9(4, trackingInfo);
            com.anythink.core.common.break_.do_.interface__10(trackingInfo, com.anythink.core.common.final_.finally__2.finally__3.synchronized__4, com.anythink.core.common.final_.finally__2.finally__3.boolean__4, "");
        }
        if (callback != null) {
            callback.notifyOnce(AdInfo2.fromAdapter(impressionListener));
        }
    }

    /**
     * Show mirrors load but reports with the show-specific arguments, and it is not deduplicated:
     * every show event reaches onAdShown.
     */
    @Override
    public final void onAdShown() {
        if (impressionListener != null) {
            finally$instanceof trackingInfo = impressionListener.getTrackingInfo();
            do$while.interface__8(com.anythink.core.common.final_.do_.strictfp__2().final__4()).interface__9(6, trackingInfo);
            com.anythink.core.common.break_.do_.interface__10(trackingInfo, com.anythink.core.common.final_.finally__2.finally__3.switch__4, com.anythink.core.common.final_.finally__2.finally__3.boolean__4, "");
        }
        if (callback != null) {
            callback.onAdShown(AdInfo2.fromAdapter(impressionListener));
        }
    }

    /**
     * Deeplink results skip reporting entirely and go straight to the callback.
     */
    @Override
    public final void onDeeplinkCallback(boolean isSuccess) {
        if (callback != null) {
            callback.onDeeplinkResult(AdInfo2.fromAdapter(impressionListener), isSuccess);
        }
    }

    /**
     * Unlike load and show, close also requires non-null tracking info before reporting. The
     * callback hears the close before the adapter is cleaned and destroyed, so it can still build
     * AdInfo2 from a live adapter.
     */
    @Override
    public final void onAdClosed() {
        if (impressionListener != null && impressionListener.getTrackingInfo() != null) {
            com.anythink.core.common.break_.do_.interface__10(impressionListener.getTrackingInfo(), com.anythink.core.common.final_.finally__2.finally__3.finally__4, com.anythink.core.common.final_.finally__2.finally__3.boolean__4, "");
        }
        if (callback != null) {
            callback.onAdClosed(AdInfo2.fromAdapter(impressionListener));
        }
        if (impressionListener != null) {
            impressionListener.cleanImpressionListener();
        }

        if (impressionListener != null) {
            impressionListener.destory();
        }
        callback = null;
    }
}
