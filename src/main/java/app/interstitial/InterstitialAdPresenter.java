/*
 * Shows a loaded full-screen ad on the UI thread and relays its display events to a caller's
 * listener. show checks the activity and ad source, then either calls showInterstitialAd directly
 * on the main thread or posts it with runOnUiThread. showInterstitialAd hands the ad source an
 * adapter that logs each event and forwards it to the listener when one is set.
 */
package app.interstitial;

import android.app.Activity;

import com.to.adsdk.wrap.fullscreen.FullScreenAdWrapBase;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

public class InterstitialAdPresenter {
    private static final String TAG = "ToInterstitialAd";
    private FullScreenAdWrapBase adSource;
    /**
     * May be null; every forwarding callback checks it first, so a null listener only silences the
     * events.
     */
    private EmptyInterstitialAdListener listener;

    public InterstitialAdPresenter(FullScreenAdWrapBase adSource, EmptyInterstitialAdListener listener) {
        this.adSource = adSource;
        this.listener = listener;
    }

    private void showInterstitialAd(final Activity activity) {
        Logger.debug("ToSdk", TAG, "showInterstitialAd");
        // The adapter reads the listener field each time an event fires, not when show is called.
        adSource.show(activity, new InterstitialAdListener() {
            @Override
            public void onInterstitialAdClicked(AdTraceInfo info) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdClicked");
                if (listener != null) {
                    listener.onInterstitialAdClicked(info);
                }
            }

            @Override
            public void onInterstitialAdShow(AdTraceInfo info) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdShow");
                if (listener != null) {
                    listener.onInterstitialAdShow(info);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(AdTraceInfo info) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdVideoStart");
                if (listener != null) {
                    listener.onInterstitialAdVideoStart(info);
                }
            }

            @Override
            public void onInterstitialAdClose(AdTraceInfo info) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdClose");
                if (listener != null) {
                    listener.onInterstitialAdClose(info);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(AdTraceInfo info) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdVideoEnd");
                if (listener != null) {
                    listener.onInterstitialAdVideoEnd(info);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdTraceInfo info, AdError2 error) {
                Logger.debug("ToSdk", TAG, "onInterstitialAdVideoError");
                if (listener != null) {
                    listener.onInterstitialAdVideoError(info, error);
                }
            }
        });
    }

    public boolean show(final Activity activity){
        // Returns false without showing when either is missing; a null adSource would otherwise
        // fail inside showInterstitialAd.
        if(activity == null ||adSource == null ) {
            return false;
        }
        if(ThreadUtils.isMainThread()) {
            showInterstitialAd(activity);
        }else{
            // Off the main thread the display is posted to the activity's UI thread, so show
            // returns before the ad is shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd(activity);
                }
            });
        }
        // true only means the show was started or queued, not that the ad appeared; later outcomes
        // arrive through the listener callbacks.
        return true;
    }
}
