package app.banner.loader;

import app.ad.model.AdError2;
import app.banner.listener.BannerAdSource;

/**
 * Banner 广告回调。
 */
public interface BannerAdCallback {

    /**
     * 当 Banner 广告展示时调用。
     *
     * @param cached  随事件传出的标志。
     * @param adPrams 展示的 Banner 广告来源。
     */
    void onAdShow(boolean cached, BannerAdSource adPrams);

    /**
     * 当用户点击 Banner 广告时调用。
     *
     * @param cached  随事件传出的标志。
     * @param adPrams 被点击的 Banner 广告来源。
     */
    void onAdClick(boolean cached, BannerAdSource adPrams);

    /**
     * 深度链接回调。
     *
     * @param cached    随事件传出的标志。
     * @param adPrams   Banner 广告来源。
     * @param isSuccess 深度链接的结果。
     */
    void onDeeplink(boolean cached, BannerAdSource adPrams, boolean isSuccess);

    /**
     * 与 {@link #onAdError} 相对的无错误回调。
     */
    void onAdDismissed(boolean cached);

    /**
     * 出错时触发，并返回错误信息。
     *
     * @param cached 随事件传出的标志。
     * @param error  错误信息。
     */
    void onAdError(boolean cached, AdError2 error);

    /**
     * 当广告被关闭时回调。
     *
     * @param cached 随事件传出的标志。
     */
    void onAdClose(boolean cached, BannerAdSource adPrams);
}
