// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsRewardVideoAd. Plain stand-in: no
// video; the first show reports, on the main thread and in order, onVideoPlayStart, onVideoPlayEnd,
// onRewardVerify and onPageDismiss; after that the ad is no longer enabled.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: play options; callers pass null, and the stand-in plays nothing. */
    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        if (shown) {
            return;
        }
        shown = true;
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
