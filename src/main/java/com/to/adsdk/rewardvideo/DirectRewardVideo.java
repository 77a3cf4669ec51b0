/*
 * Grants the reward without displaying any ad: show synchronously fires play-end, reward and
 * close, and isFresh is constant true.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import ads.reward.RewardVideoListener;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.AdRequestFactory;

public class DirectRewardVideo extends RewardVideoBase {

    public DirectRewardVideo(AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
    }

    @Override
    public void show(Activity context, RewardVideoListener listener) {
        // 直接回调
        if (listener != null) {
            // All three callbacks share one result built from the ad source and scene description.
            AdTraceInfo result = AdRequestFactory.buildRequest(getAdSource(), getAdSceneDesc());
            listener.onRewardedVideoAdPlayEnd(result);
            listener.onReward(result);
            listener.onRewardedVideoAdClosed(result);
        }
    }

    @Override
    public boolean isFresh() {
        return true;
    }
}
