package com.to.adsdk.callback;

import com.to.adsdk.rewardvideo.RewardVideoBase;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

/**
 * Reward video callbacks: the play result with its isDone flag, errors, and close, each with
 * AdTraceInfo.
 */
public interface AdEventListener2 {

    /**
     * 奖励视频播放结果回调
     * @param rewardVideoBase
     * @param adTraceInfo
     * @param isDone
     */
    void onAdResult(RewardVideoBase rewardVideoBase, AdTraceInfo adTraceInfo, boolean isDone);

    /**
     * 奖励视频错误回调
     * @param adError
     * @param adTraceInfo
     */
    void onAdError(AdError2 adError, AdTraceInfo adTraceInfo);

    /**
     * 奖励视频关闭回调
     * @param adTraceInfo
     */
    void onAdClosed(AdTraceInfo adTraceInfo);
}
