// Stand-in for the GDT ad SDK class com.qq.e.ads.rewardvideo.RewardVideoAD. Plain stand-in: no
// network, no video; loadAD answers on the main thread (onADLoad and onVideoCached, or onError for
// an empty position id); a show of a valid ad reports, in order, onADShow, onADExpose,
// onVideoComplete, onReward and onADClose. An ad is valid for VALID_MILLIS after its load, until
// shown.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private long loadedAt = -1;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(Plain.ERROR_NO_POS_ID, "pos id is empty"));
                    return;
                }
                loadedAt = SystemClock.elapsedRealtime();
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public VideoAdValidity checkValidity() {
        if (loadedAt < 0) {
            return VideoAdValidity.NONE_CACHE;
        }
        if (shown) {
            return VideoAdValidity.SHOWED;
        }
        if (SystemClock.elapsedRealtime() - loadedAt > VALID_MILLIS) {
            return VideoAdValidity.OVERDUE;
        }
        return VideoAdValidity.VALID;
    }

    public void showAD(Activity activity) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                VideoAdValidity validity = checkValidity();
                if (validity != VideoAdValidity.VALID) {
                    listener.onError(new AdError(Plain.ERROR_NOT_SERVED, "ad is " + validity));
                    return;
                }
                shown = true;
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("pos_id", posId);
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }
}
