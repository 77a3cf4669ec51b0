package ads.sdk.rewardvideo.api;

import app.ad.model.AdInfo2;

/**
 * 激励视频广告扩展监听器
 * 
 * <p>继承自 RewardVideoAdListener，添加了奖励验证回调
 * 
 * @see RewardVideoAdListener
 */
public interface RewardVideoExtendedListener extends RewardVideoAdListener {

    /**
     * 奖励验证结果回调
     * 
     * @param adInfo 广告数据信息
     * @param verify 验证结果
     */
    void onRewardVerify(AdInfo2 adInfo, boolean verify);
}
