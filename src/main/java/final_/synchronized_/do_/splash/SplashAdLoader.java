/*
 * A splash-specific subclass of a shared base loader. It keeps a fetch timeout value, which it
 * hands to each splash adapter before loading, and a FetchTimeout handler. Its overridden hooks
 * cancel that handler with or without an error, drop it on two teardown hooks, and clean a failed
 * splash adapter's impression listener.
 */
package final_.synchronized_.do_.splash;

import android.content.Context;

import app.ad.model.AdContext;
import app.ad.model.AdError2;
import app.ad.model.AdErrorFactory;
import app.ad.splashad.adapter.api.SplashAdapter;

import com.anythink.core.common.storage.case_;
import com.anythink.core.common.do$protected;

public final class SplashAdLoader extends com.anythink.core.common.do_ {
    int fetchAdTimeout;
    FetchTimeout timeoutHandler;

    private void setFetchTimeout(int fetchAdTimeout) {
        this.fetchAdTimeout = fetchAdTimeout;
    }

    private void setTimeoutHandler(FetchTimeout timeoutHandler) {
        this.timeoutHandler = timeoutHandler;
    }

    protected SplashAdLoader(Context context) {
        super(context);
    }

    @Override
    public final void final__9() {
        timeoutHandler = null;
    }

    @Override
    public final void finally__4() {
        super.finally__4();
        timeoutHandler = null;
    }

    /**
     * 标记超时并上报错误码 2001
     */
    public final void reportFetchTimeout() {
        // Both inherited flags are set before the error is built. The report carries the ad source
        // count from extends__2.
        while__3 = true;
        break__3 = true;
        do$protected.interface__5(case_.interface__5(continue__2, strictfp__2, finally__4, extends__2, "",
                extends__2.getAdSourceCount(), char__2, 0), AdErrorFactory.create("2001", "", "Splash FetchAd Timeout."));
    }

    @Override
    protected final void interface__15(AdContext context, AdError2 error) {
        super.interface__15(context, error);
        // The base handling runs first, then a failed splash adapter gets the same
        // cleanImpressionListener call that onAdClosed makes.
        if (context instanceof SplashAdapter) {
            ((SplashAdapter) context).cleanImpressionListener();
        }
    }

    /**
     * 取消超时定时器
     */
    @Override
    public final void interface__23() {
        // The handler calls onCancel only if its timer has not already fired. Nulling the field
        // makes a second call, or a later interface__24, a no-op.
        if (timeoutHandler != null) {
            timeoutHandler.cancel();
        }
        timeoutHandler = null;
    }

    @Override
    public final void interface__24(AdError2 error) {
        // Same pattern as interface__23, but the handler reports the error through
        // onCancelWithError.
        if (timeoutHandler != null) {
            timeoutHandler.cancelAndReport(error);
        }
        timeoutHandler = null;
    }

    /**
     * 设置加载超时
     */
    @Override
    public final void interface__25(AdContext context) {
        // Only splash adapters receive the value, and fetchAdTimeout stays 0 unless it was set.
        if (context instanceof SplashAdapter) {
            ((SplashAdapter) context).setFetchAdTimeout(fetchAdTimeout);
        }
    }
}
