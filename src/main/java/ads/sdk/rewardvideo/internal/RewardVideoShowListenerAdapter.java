package ads.sdk.rewardvideo.internal;

import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.model.AdInfo2;

import ads.sdk.rewardvideo.adapter.base.RewardVideoAd;
import ads.sdk.rewardvideo.adapter.base.RewardVideoShowListener;
import ads.sdk.rewardvideo.api.RewardVideoAdListener;

/**
 * Passes the events of a shown reward video adapter on to the placement's listener, with the ad's
 * info, as TrackingAdListener does for interstitials. The listener's methods carry the SDK's
 * names for them: onAdClosed is play start, onAdDismissed play end, onAdLoaded closed,
 * onAdVideoEnd clicked, onAdVideoStart reward and onAdLoadFailed a failed play.
 */
public final class RewardVideoShowListenerAdapter implements RewardVideoShowListener {

    private final RewardVideoAd ad;
    private final RewardVideoAdListener listener;

    public RewardVideoShowListenerAdapter(RewardVideoAd ad, RewardVideoAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /** The reward was granted. */
    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdVideoStart(AdInfo2.fromAdapter(ad));
        }
    }

    @Override
    public void onAdClosed() {
        // Cleanup failures must not keep the close from the listener; the show listener is cleared
        // before the adapter is released.
        try {
            ad.clearImpressionListener();
            ad.destory();
        } catch (Throwable ignored) {
        }
        if (listener != null) {
            listener.onAdLoaded(AdInfo2.fromAdapter(ad));
        }
    }

    /** The ad was clicked. */
    @Override
    public void onAdStarted() {
        if (listener != null) {
            listener.onAdVideoEnd(AdInfo2.fromAdapter(ad));
        }
    }

    @Override
    public void onAdError(String code, String message) {
        AdError2 error = AdErrorFactory.create("4006", code, message);
        if (listener != null) {
            listener.onAdLoadFailed(error, AdInfo2.fromAdapter(ad));
        }
    }

    /** The reward listener has no deep-link callback, so the result is not passed on. */
    @Override
    public void onDeeplinkCallback(boolean success) {
    }

    @Override
    public void onAdVideoEnd() {
        if (listener != null) {
            listener.onAdDismissed(AdInfo2.fromAdapter(ad));
        }
    }

    @Override
    public void onAdVideoStart() {
        if (listener != null) {
            listener.onAdClosed(AdInfo2.fromAdapter(ad));
        }
    }
}
