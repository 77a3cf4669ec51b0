/*
 * Wraps either a RewardVideoBase or an InterstitialAdPresenter behind a single show call. With a
 * presenter, show hands the activity straight to it. Otherwise show moves to the UI thread and
 * shows the base ad with a RewardVideoListener that logs each event and passes it on to the
 * EmptyRewardVideoListener, if one was given. The closed flag lets only the first close report
 * through.
 */
package ads.reward;

import android.app.Activity;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdPresenter;
import com.to.adsdk.rewardvideo.RewardVideoBase;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

public class RewardVideoAd {
    private static final String TAG = "ToRewardVideoAd2";

    /**
     * Null when built from a presenter; if that presenter is also null, show returns at its null
     * check instead of using this.
     */
    private RewardVideoBase ad;
    private EmptyRewardVideoListener listener;

    private InterstitialAdPresenter delegate;

    /**
     * Set on the first close callback and never reset, so later close reports from this instance
     * are dropped.
     */
    private boolean closed = false;
    /**
     * Set only by the presenter constructor; show checks it before the base ad.
     */
    private boolean useDelegate = false;

    public RewardVideoAd(RewardVideoBase ad, EmptyRewardVideoListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public RewardVideoAd(InterstitialAdPresenter delegate) {
        this.useDelegate = true;
        this.delegate = delegate;
    }

    private void showAd(Activity activity) {
        // A fresh listener is passed on each call, but all of them share the closed flag, so a
        // second show on this instance reports no close.
        ad.show(activity, new RewardVideoListener() {
            @Override
            public void onRewardedVideoAdClosed(AdTraceInfo info) {
                if (!closed) {
                    closed = true;
                    Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdClosed");
                    if (listener != null) {
                        listener.onAdShow(info);
                    }
                }
            }
        
            @Override
            public void onRewardedVideoAdPlayStart(AdTraceInfo info) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayStart");
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(info);
                }
            }
        
            @Override
            public void onReward(AdTraceInfo info) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onReward");
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(info);
                }
            }
        
            @Override
            public void onRewardedVideoAdPlayEnd(AdTraceInfo info) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayEnd");
                if (listener != null) {
                    listener.onReward(info);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(AdTraceInfo info) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayClicked");
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(info);
                }
            }
        
            @Override
            public void onAdShow2(AdTraceInfo info) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onAdShow");
                if (listener != null) {
                    listener.onRewardVideoError(info);
                }
            }
        
            @Override
            public void onRewardedVideoAdPlayFailed(AdTraceInfo info, AdError2 error) {
                Logger.debug("ToSdk", "ToRewardVideoAd2", "onRewardedVideoAdPlayFailed");
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(info, error);
                }
            }
        });
    }

    /**
     * 展示广告
     */
    public void show(final Activity activity) {
        // A presenter takes priority and is called on the caller's thread, since this path makes
        // no thread switch.
        if (useDelegate && delegate != null) {
            delegate.show(activity);
            return;
        }
        
        // With no activity or no base ad, nothing is shown and no callback fires.
        if (activity == null || ad == null) {
            return;
        }

        // showAd always runs on the UI thread; from a background thread it is queued with
        // runOnUiThread, so show returns before the ad is displayed.
        if (ThreadUtils.isMainThread()) {
            showAd(activity);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(activity);
                }
            });
        }
    }
}
