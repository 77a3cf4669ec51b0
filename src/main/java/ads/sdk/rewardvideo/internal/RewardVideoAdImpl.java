/*
 * Carries the result of one reward-video request to the RewardVideoAdListener that
 * RewardVideoCache.final__8 assigns when it builds the instance. interface__23 and interface__24
 * each deliver onAdShown or onAdShowFailed and then clear adListener, so at most one of them
 * reaches the listener unless the field is set again. When the inherited char__2 flag is true,
 * both return early and leave the listener in place. final__9 clears the listener without calling
 * it, and interface__25 does nothing.
 */
package ads.sdk.rewardvideo.internal;

import android.content.Context;

import app.ad.model.AdContext;
import app.ad.model.AdError2;
import com.anythink.core.common.do_;
import ads.sdk.rewardvideo.api.RewardVideoAdListener;

/**
 * 激励视频广告请求的回调实现，把结果转发给监听器
 */
public final class RewardVideoAdImpl extends do_ {

    /**
     * 回调监听器
     */
    RewardVideoAdListener adListener;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    protected RewardVideoAdImpl(Context context) {
        super(context);
    }

    /**
     * 设置回调监听器
     */
    private void setListener(RewardVideoAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public final void final__9() {
        adListener = null;
    }

    /**
     * 回调后 adListener 会被设置为 null，防止重复回调
     */
    @Override
    public final void interface__23() {
        // The inherited flag suppresses the callback and also skips the clearing below.
        if (char__2) {
            return;
        }
        if (adListener != null) {
            adListener.onAdShown();
        }
        adListener = null;
    }

    /**
     * 回调后 adListener 会被设置为 null
     */
    @Override
    public final void interface__24(AdError2 error) {
        if (char__2) {
            return;
        }
        if (adListener != null) {
            adListener.onAdShowFailed(error);
        }
        // Clearing here also stops a later interface__24 from reporting a failure after a success.
        adListener = null;
    }

    @Override
    public final void interface__25(AdContext adContext) {
    }
}
