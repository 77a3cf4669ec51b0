package final_.break_.final_.wrapper;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import ads.reward.EmptyRewardVideoListener;
import ads.reward.RewardVideoAd;
import app.interstitial.EmptyInterstitialAdListener;
import app.interstitial.InterstitialAdPresenter;

/**
 * Lets a reward video request be served by an interstitial: every interstitial event goes on to
 * the reward listener, under the name RewardVideoAd's relay gives that event. The prepared
 * presenter is handed over wrapped in a RewardVideoAd, and closing the interstitial grants the
 * reward before the close, as DirectRewardVideo does.
 */
public class ForwardingListener extends EmptyInterstitialAdListener {

    private final EmptyRewardVideoListener listener;

    public ForwardingListener(EmptyRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialAdLoaded(AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardVideoLoaded(info);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(AdError2 error, AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayEnd(error, info);
        }
    }

    @Override
    public void onInterstitialAdPrepared(InterstitialAdPresenter presenter, AdTraceInfo info, boolean isCache) {
        if (listener != null) {
            listener.onRewardVideoRewarded(new RewardVideoAd(presenter), info, isCache);
        }
    }

    @Override
    public void onInterstitialAdShow(AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardVideoError(info);
        }
    }

    @Override
    public void onInterstitialAdClicked(AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayClicked(info);
        }
    }

    @Override
    public void onInterstitialAdVideoStart(AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardedVideoAdClosed(info);
        }
    }

    @Override
    public void onInterstitialAdVideoEnd(AdTraceInfo info) {
        if (listener != null) {
            listener.onReward(info);
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdTraceInfo info, AdError2 error) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(info, error);
        }
    }

    @Override
    public void onInterstitialAdClose(AdTraceInfo info) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onAdShow(info);
        }
    }
}
