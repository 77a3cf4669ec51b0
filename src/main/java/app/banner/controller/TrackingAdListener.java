/*
 * Listens to one interstitial ad's events once internalShow has attached it. Each event is
 * reported to tracking and then passed on to the AdCallback, with the ad wrapped by
 * AdInfo2.fromAdapter. onShow, onClick, onShowStart and onVideoEnd send interface__9 codes 9, 8, 4
 * and 6. onShowStart records start times that onClose uses to report how long the ad was on
 * screen.
 */
package app.banner.controller;

import android.os.SystemClock;

import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.AdInfo2;
import app.interstitial.base.AbstractInterstitial;
import app.interstitial.base.InterstitialListener;
import app.interstitial.callback.AdCallback;
import app.interstitial.callback.DeeplinkCallback;

import com.anythink.core.common.do$protected;
import com.anythink.core.common.do$while;
import com.anythink.core.common.final_.do_;
import com.anythink.core.common.final_.finally__2;
import com.anythink.core.common.finally$instanceof;

/** Tracking listener for interstitial ad lifecycle events. */
public final class TrackingAdListener  implements InterstitialListener {
    AdCallback callback;
    AbstractInterstitial ad;
    /**
     * Stays 0 until onShowStart runs; onClose skips the duration report while it is 0.
     */
    long showStartTime;
    /**
     * Taken from elapsedRealtime so that wall-clock changes during the show do not distort the
     * duration.
     */
    long showStartElapsed;

    public TrackingAdListener(AbstractInterstitial ad, AdCallback callback) {
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onShow() {
        // Without an ad, neither tracking nor the callback runs; onClick behaves the same way.
        if (this.ad != null) {
            finally$instanceof info = ad.getTrackingInfo();
            do$while.interface__8(do_.strictfp__2().final__4()).interface__9(9, info);
            if (this.callback != null) {
                this.callback.onAdShown(AdInfo2.fromAdapter(this.ad));
            }
        }
    }

    @Override
    public void onClose() {
        if (this.ad != null) {
            finally$instanceof info = this.ad.getTrackingInfo();
            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    finally__2.finally__3.finally__4,
                    finally__2.finally__3.boolean__4, ""
            );
            if (this.showStartTime != 0L) {
                long currentTime = System.currentTimeMillis();
                // For example, a start at elapsed 10000 ms and a close at 25000 ms gives a
                // duration of 15000 ms.
                long duration = SystemClock.elapsedRealtime() - this.showStartElapsed;
                do$protected.interface__22(
                        info, false, this.showStartTime, currentTime, duration);
            }
            do$protected.interface__10(info, false);
            // Any Throwable from cleanup is swallowed, so onAdClosed below is still delivered.
            try {
                this.ad.clearImpressionListener();
                this.ad.destory();
            } catch (Throwable e) {
            }
            if (this.callback != null) {
                this.callback.onAdClosed(AdInfo2.fromAdapter(this.ad));
            }
        }
    }

    @Override
    public void onClick() {
        if (this.ad != null) {
            finally$instanceof info = this.ad.getTrackingInfo();
            do$while.interface__8(do_.strictfp__2().final__4()).interface__9(8, info);

            if (this.callback != null) {
                this.callback.onAdClicked(AdInfo2.fromAdapter(this.ad));
            }
        }
    }

    @Override
    public void onError(String code, String raw) {
        // Wraps the platform's code and raw message in an AdError2 under the fixed code "4006".
        final AdError2 error = AdErrorFactory.create("4006", code, raw);
        if (this.ad != null) {
            finally$instanceof info = this.ad.getTrackingInfo();
            do$protected.final__4(info, error);
        }

        // Unlike the tracking above, the failure reaches the callback even when the ad is null.
        if (this.callback != null) {
            this.callback.onAdShowFailed(error);
        }
    }

    @Override
    public void onDeeplinkCallback(final boolean success) {
        if (this.callback != null) {
            final AdCallback callback = this.callback;
            // A plain AdCallback has no deeplink method, so the result is dropped unless the
            // callback also implements DeeplinkCallback.
            if (callback instanceof DeeplinkCallback) {
                ((DeeplinkCallback) callback)
                        .onDeeplinkResult(AdInfo2.fromAdapter(this.ad), success);
            }
        }
    }

    @Override
    public void onShowStart() {
        // Both start times are recorded before the null check, so a later onClose can report a
        // duration even if tracking was skipped here.
        this.showStartTime = System.currentTimeMillis();
        this.showStartElapsed = SystemClock.elapsedRealtime();
        if (this.ad != null) {
            finally$instanceof info = ad.getTrackingInfo();
            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    finally__2.finally__3.synchronized__4,
                    finally__2.finally__3.boolean__4, ""
            );
            do$while.interface__8(do_.strictfp__2().final__4())
                    .interface__9(4, info);
        }

        // Forwarded whether or not the ad is null, unlike onShow and onClick.
        if (this.callback != null) {
            this.callback.onAdShowStart(AdInfo2.fromAdapter(this.ad));
        }
    }

    @Override
    public void onVideoEnd() {
        if (this.ad != null) {
            finally$instanceof info = ad.getTrackingInfo();
            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    finally__2.finally__3.switch__4,
                    finally__2.finally__3.boolean__4, ""
            );
            do$while.interface__8(do_.strictfp__2().final__4())
                    .interface__9(6, info);
        }

        if (this.callback != null) {
            this.callback.onAdVideoEnd(AdInfo2.fromAdapter(this.ad));
        }
    }
}
