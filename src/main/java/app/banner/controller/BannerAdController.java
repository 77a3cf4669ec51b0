/*
 * Relays a load result from the inherited base class to one AdCallback. Success or failure is
 * delivered at most once, after which the handler is dropped. Nothing is delivered while the
 * inherited char__2 flag is true.
 */
package app.banner.controller;

import android.content.Context;

import com.anythink.core.common.do_;

import app.ad.model.AdContext;
import app.ad.model.AdError2;
import app.interstitial.callback.AdCallback;

/**
 * 广告请求控制器。
 *
 * <p>把结果转发给 {@link AdCallback}，回调一次后即释放引用。
 */
public final class BannerAdController extends do_ {

    AdCallback handler;

    protected BannerAdController(Context context) {
        super(context);
    }

    private void setHandler(AdCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void final__9() {
        handler = null;
    }

    @Override
    public final void interface__23() {
        // char__2 为 true 时不再回调
        if (char__2)
            return;
        if (handler != null)
            handler.onAdLoaded();
        // Cleared even when no handler was set, so a later result can never reach the old
        // callback.
        handler = null;
    }

    @Override
    public final void interface__24(AdError2 error) {
        if (char__2)
            return;
        if (handler != null)
            handler.onAdLoadFailed(error);
        handler = null;
    }

    @Override
    public final void interface__25(AdContext adContext) {
    }
}
