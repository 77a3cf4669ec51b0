package ads.sdk.rewardvideo;

/**
 * 激励视频模块内的空工具类，不可实例化
 */
public final class RewardVideoUtils {
    
    /**
     * 私有构造函数，防止实例化
     */
    private RewardVideoUtils() {
    }
}
