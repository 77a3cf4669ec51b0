package app.banner.listener;

/**
 * Banner 的轻量级事件监听器。
 * <p>
 * 提供展示、点击、关闭及深度链接回调。
 */
public interface BannerEventListener {

    /**
     * 当 Banner 广告展示时调用。
     */
    void onAdShow();

    /**
     * 当用户点击 Banner 广告时调用。
     */
    void onAdClick();

    /**
     * 当广告触发深度链接回调时调用。
     *
     * @param result 深度链接的结果。
     */
    void onDeeplinkCallback(boolean result);

    /**
     * 当 Banner 广告关闭时调用。
     */
    void onAdClose();
}
