package ads.sdk.rewardvideo.api;

import app.ad.model.AdError2;
import app.ad.model.AdInfo2;

/**
 * 激励视频广告监听器
 * 
 * <p>由业务侧实现后传递给 RewardVideoManager，回调在 SDK 内部触发。
 * 
 * @see RewardVideoExtendedListener
 */
public interface RewardVideoAdListener {
    
    /**
     * RewardVideoManager posts most calls through the SDK runner. When init fails, onAdLoadFailed
     * is called directly on the caller's thread.
     */
    void onAdLoaded(AdInfo2 info);

    void onAdClosed(AdInfo2 info);

    /**
     * @param error 错误信息
     * @param info 广告数据信息（可能为空）
     */
    void onAdLoadFailed(AdError2 error, AdInfo2 info);

    void onAdShown();

    void onAdShowFailed(AdError2 error);

    void onAdDismissed(AdInfo2 info);

    void onAdVideoEnd(AdInfo2 info);

    void onAdVideoStart(AdInfo2 info);
}
