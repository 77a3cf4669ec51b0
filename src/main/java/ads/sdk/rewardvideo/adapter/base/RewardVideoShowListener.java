package ads.sdk.rewardvideo.adapter.base;

/**
 * 激励视频广告展示过程的内部监听器
 * 
 * <p>在 RewardVideoAd.internalShow 中传入，由广告实现触发回调。
 */
public interface RewardVideoShowListener {

    /**
     * The ad implementation fires each of these callbacks once internalShow has attached this
     * listener.
     */
    void onAdLoaded();
    
    void onAdClosed();
    
    void onAdStarted();
    
    /**
     * @param code 错误码
     * @param message 错误消息
     */
    void onAdError(String code, String message);
    
    /**
     * DeepLink回调
     * 
     * @param success 是否成功
     */
    void onDeeplinkCallback(boolean success);
    
    void onAdVideoEnd();
    
    void onAdVideoStart();
}
