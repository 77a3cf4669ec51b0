// Stand-in for the GDT ad SDK class com.qq.e.ads.interstitial2.UnifiedInterstitialAD. Plain
// stand-in: no network; a load answers on the main thread (onADReceive, or onNoAD for an empty
// position id). The full-screen kind counts as a video ad. A show reports, on the main thread and in
// order, onADOpened, onADExposure, the video start and end (to the media listener, for the video
// kind) and onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;

public class UnifiedInterstitialAD {
    static final int PATTERN_IMAGE = 1;
    static final int PATTERN_VIDEO = 2;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;
    private boolean video;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean fullScreen) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(Plain.ERROR_NO_POS_ID, "pos id is empty"));
                    return;
                }
                loaded = true;
                shown = false;
                video = fullScreen;
                listener.onADReceive();
                if (video) {
                    listener.onVideoCached();
                }
            }
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getAdPatternType() {
        return video ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        showNow();
    }

    public void showFullScreenAD(Activity activity) {
        showNow();
    }

    private void showNow() {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!isValid()) {
                    return;
                }
                shown = true;
                listener.onADOpened();
                listener.onADExposure();
                UnifiedInterstitialMediaListener media = mediaListener;
                if (video && media != null) {
                    media.onVideoInit();
                    media.onVideoLoading();
                    media.onVideoReady(0);
                    media.onVideoStart();
                    media.onVideoComplete();
                }
                listener.onADClosed();
            }
        });
    }
}
