// Stand-in for the GDT ad SDK class com.qq.e.ads.nativ.NativeUnifiedADData, one self-rendered
// native ad. Plain stand-in: a single-picture ad (no picture, icon or video) whose title and text
// come from the position id; bindAdToView reports onADExposed once the container is on screen and
// onADClicked on a tap of a click view. It is not an app ad, so its status never changes.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    static final int PATTERN_SINGLE_PICTURE = 1;

    private final String title;
    private final String desc;
    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCTAText() {
        return "Open";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getAdPatternType() {
        return PATTERN_SINGLE_PICTURE;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container,
                             FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && !destroyed) {
                            listener.onADClicked();
                        }
                    }
                });
            }
        }
        Plain.onFirstAttach(container, new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onADExposed();
                }
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** A plain ad has no video to cache. */
    public void preloadVideo(final VideoPreloadListener preloadListener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                preloadListener.onVideoCacheFailed(Plain.ERROR_NOT_SERVED, "not a video ad");
            }
        });
    }

    /** A plain ad has no video to play in the media view. */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener mediaListener) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new AdError(Plain.ERROR_NOT_SERVED, "not a video ad"));
                }
            }
        });
    }

    /** Nothing plays, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
