package ads.sdk.rewardvideo.internal;

import android.content.Context;

import com.anythink.core.common.while_;
import ads.sdk.rewardvideo.api.RewardVideoAdListener;

/**
 * 激励视频广告请求参数
 */
public final class RewardVideoRequest extends while_ {
    
    /**
     * 用户ID
     */
    String userId;
    
    /**
     * 与用户ID一起传给广告实现的附加数据
     */
    String extraData;
    
    /**
     * 上下文
     */
    Context context;
    
    /**
     * 回调监听器
     */
    RewardVideoAdListener adListener;
}
