/*
 * Adapts the parameterless BannerEventListener events to BannerAdCallback. Each event is forwarded
 * with the stored flag and ad source, and show, click and close also report tracking data taken
 * from the source's tracking info. Show, click and close do nothing at all when the ad source is
 * null. The deeplink result is forwarded even then, with a null source.
 */
package app.banner.loader;

import com.anythink.core.common.do$protected;
import com.anythink.core.common.do$while;
import com.anythink.core.common.final_.do_;
import com.anythink.core.common.finally$instanceof;

import app.banner.listener.BannerAdSource;
import app.banner.listener.BannerEventListener;

/**
 * Banner 事件监听器。
 * <p>
 * 上报展示、点击、关闭的跟踪事件，并把事件转发给 {@link BannerAdCallback}。
 */
public final class BannerTrackingListener implements BannerEventListener {

    // 随每次回调一起传出的标志
    boolean isCached;

    // 接收事件的外层业务回调
    BannerAdCallback callback;

    // 源广告（用于获取跟踪信息）
    BannerAdSource adSource;

    public BannerTrackingListener(BannerAdCallback callback, BannerAdSource adSource, boolean isCached) {
        this.isCached = isCached;
        this.callback = callback;
        this.adSource = adSource;
    }

    /**
     * 广告展示时调用。
     * 上报展示事件，并通知外部回调。
     */
    @Override
    public final void onAdShow() {
        // Show reports tracking first and notifies the callback last, while click and close notify
        // first and report afterwards.
        if (adSource != null) {

            final finally$instanceof info = adSource.getTrackingInfo();

            // The tracking info is passed without a null check here and in onAdClick; only
            // onAdClose guards its extra call with one.
            do$while.interface__8(
                    do_.strictfp__2().final__4()
            ).interface__9(
                    6, // 展示事件类型
                    info
            );

            // Each of the three events passes a different second constant and the same third
            // constant and empty string.
            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    com.anythink.core.common.final_.finally__2.finally__3.switch__4,
                    com.anythink.core.common.final_.finally__2.finally__3.boolean__4,
                    "");

            if (callback != null) {
                callback.onAdShow(isCached, adSource);
            }

        }
    }

    /**
     * 广告点击时调用。
     * 通知外部回调并上报点击事件。
     */
    @Override
    public final void onAdClick() {
        if (adSource != null) {

            if (callback != null) {
                // The callback runs before tracking, so an exception thrown by it skips the click
                // reports.
                callback.onAdClick(isCached, adSource);
            }

            finally$instanceof info = adSource.getTrackingInfo();

            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    com.anythink.core.common.final_.finally__2.finally__3.synchronized__4,
                    com.anythink.core.common.final_.finally__2.finally__3.boolean__4,
                    "");

            do$while.interface__8(
                    do_.strictfp__2().final__4()
            ).interface__9(
                    4, // 点击事件类型
                    info
            );

        }
    }

    /**
     * 深度链接回调，结果原样转发给外部回调。
     */
    @Override
    public final void onDeeplinkCallback(boolean result) {
        // There is no adSource check here, so a null source is passed straight through to
        // onDeeplink.
        if (callback != null) {
            callback.onDeeplink(isCached, adSource, result);
        }
    }

    /**
     * 广告关闭时调用。
     * 通知外部回调并上报关闭事件。
     */
    @Override
    public final void onAdClose() {
        if (adSource != null) {

            if (callback != null) {
                callback.onAdClose(isCached, adSource);
            }

            finally$instanceof info = adSource.getTrackingInfo();

            com.anythink.core.common.break_.do_.interface__10(
                    info,
                    com.anythink.core.common.final_.finally__2.finally__3.finally__4,
                    com.anythink.core.common.final_.finally__2.finally__3.boolean__4,
                    "");

            // Only the close path makes this extra call, and it passes false.
            if (info != null) {
                do$protected.interface__10(info, false);
            }

        }
    }

}
