// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsFullScreenVideoAd. Plain stand-in: no
// video; the first show reports, on the main thread and in order, onVideoPlayStart, onVideoPlayEnd
// and onPageDismiss; after that the ad is no longer enabled.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** videoPlayConfig: play options; callers pass null, and the stand-in plays nothing. */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        if (shown) {
            return;
        }
        shown = true;
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                FullScreenVideoAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onPageDismiss();
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
