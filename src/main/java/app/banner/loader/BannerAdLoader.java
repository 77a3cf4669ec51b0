/*
 * A loader built for each request by BannerAdManager. It forwards success as onAdDismissed and
 * failure as onAdError to its BannerAdCallback, both tagged with the inherited char__2 flag. It
 * also hands its ATBannerView to any BannerAdSource it receives. The callback and view must be set
 * before results arrive. final__9 drops only the callback, so the view still reaches later
 * sources.
 */
package app.banner.loader;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.do_;

import app.ad.model.AdContext;
import app.ad.model.AdError2;
import app.banner.listener.BannerAdSource;

/**
 * Banner 广告加载器。
 * 把加载器的回调转发给外部的 {@link BannerAdCallback}。
 */
public final class BannerAdLoader extends do_ {

    // 外部回调，接收结果。
    BannerAdCallback callback;

    // 需要交给广告源的 Banner 视图。
    private ATBannerView bannerView;

    protected BannerAdLoader(Context context) {
        super(context);
    }

    private void setCallback(BannerAdCallback callback) {
        this.callback = callback;
    }

    /**
     * 释放回调引用。
     */
    @Override
    public final void final__9() {
        this.callback = null;
    }

    public final void setBannerView(ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void interface__23() {
        // Unlike the controller, the callback is kept after reporting, so repeated results all
        // reach it.
        if (callback != null)
            callback.onAdDismissed(char__2);
    }

    /**
     * 出错时调用。
     *
     * @param error 错误信息。
     */
    @Override
    public final void interface__24(AdError2 error) {
        if (callback != null)
            callback.onAdError(char__2, error);
    }

    /**
     * @param adContext 广告源对象。
     */
    @Override
    public final void interface__25(AdContext adContext) {
        // 将此加载器中的 Banner 视图传递给 BannerAdSource。
        if (adContext instanceof BannerAdSource) {
            ((BannerAdSource) adContext).setATBannerView(bannerView);
        }
    }
}
