package ads.sdk.rewardvideo.adapter.base;

import android.app.Activity;

import app.ad.model.AdContext;

/**
 * 激励视频广告的抽象基类，由具体广告平台实现
 * 
 * @see AdContext
 */
public abstract class RewardVideoAd extends AdContext {

    /**
     * 广告展示监听器
     */
    public RewardVideoShowListener rewardVideoShowListener;

    /**
     * 清除监听器引用
     */
    public void clearImpressionListener() {
        // Callbacks the ad fires after this reach no listener until the next internalShow sets a
        // new one.
        this.rewardVideoShowListener = null;
    }

    /**
     * 内部展示方法
     * 
     * <p>先设置监听器，再调用 show 方法
     * 
     * @param activity Activity上下文
     * @param showListener 展示监听器
     */
    public final void internalShow(Activity activity, RewardVideoShowListener showListener) {
        // The listener is set before show() so that callbacks fired during show already reach it.
        this.rewardVideoShowListener = showListener;
        show(activity);
    }

    /**
     * 展示广告（由具体平台实现）
     * 
     * @param activity Activity上下文
     */
    public abstract void show(Activity activity);

}
