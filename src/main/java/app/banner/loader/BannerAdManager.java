/*
 * Entry point for banner requests, with one manager cached per placement id in a shared registry.
 * loadAd packs the view, callback, context and flag into BannerLoadParams and passes them to the
 * base class. The base class later calls final__8 to build a BannerAdLoader from those same
 * params, or calls interface__28 or interface__29 to report straight to the callback. Every
 * override casts its params to BannerLoadParams, so params of any other type throw
 * ClassCastException.
 */
package app.banner.loader;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.do_;
import com.anythink.core.common.extends_;
import com.anythink.core.common.finally__2;
import com.anythink.core.common.while_;

import app.ad.model.AdError2;

/**
 * Banner 广告管理器。
 * <p>
 * 请求 Banner 广告的入口，为每次请求创建 {@link BannerAdLoader}。
 */
public class BannerAdManager extends finally__2 {

    /**
     * Evaluates to "BannerBannerAdManager": the literal prefix followed by the simple class name.
     */
    public static final String TAG = "Banner" + BannerAdManager.class.getSimpleName();

    /**
     * 根据请求参数创建加载器。
     */
    @Override
    public final do_ final__8(while_ params) {
        // The loader gets its own reference to the callback and its own copy of the flag, so
        // reassigning fields on the params afterwards does not reach it.
        BannerLoadParams bannerParams = (BannerLoadParams) params;
        BannerAdLoader loader = new BannerAdLoader(bannerParams.context);
        loader.callback = bannerParams.callback;
        loader.interface__18(bannerParams.final__4);
        // 设置 BannerView
        loader.setBannerView(bannerParams.bannerView);
        return loader;
    }

    @Override
    public final void interface__28(while_ params) {
        BannerLoadParams log = (BannerLoadParams) params;
        BannerAdCallback handler = log.callback;
        if (handler != null)
            handler.onAdDismissed(log.final__4);
    }

    /**
     * 出错时转发错误。
     */
    @Override
    public final void interface__29(while_ params, AdError2 error) {
        BannerLoadParams log = (BannerLoadParams) params;
        BannerAdCallback handler = log.callback;
        if (handler != null)
            handler.onAdError(log.final__4, error);
    }

    private static void notifyDismissed(BannerLoadParams params) {
        BannerAdCallback handler = params.callback;
        if (handler != null)
            handler.onAdDismissed(params.final__4);
    }

    /**
     * 获取 BannerAdManager 实例。
     * <p>
     * 管理器按 placementId 缓存，已缓存的实例不是 BannerAdManager 时重新创建。
     */
    public static BannerAdManager getInstance(Context context, String placementId) {
        // A registry entry of another type for this placement id is replaced by a new
        // BannerAdManager stored under the same id.
        finally__2 manager = extends_.interface__5().interface__6(placementId);
        if (manager != null && manager instanceof BannerAdManager)
            return (BannerAdManager) manager;
        manager = new BannerAdManager(context, placementId);
        extends_.interface__5().interface__7(placementId, manager);
        return (BannerAdManager) manager;
    }

    /**
     * 私有构造函数，防止外部实例化。
     */
    private BannerAdManager(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * 加载 Banner 广告的公共入口。
     * <p>
     * 创建 BannerLoadParams 并交给父类处理。
     *
     * @param bannerView Banner 广告将被附加到的 BannerView。
     * @param callback   接收结果的回调。
     */
    public final void loadAd(Context context, ATBannerView bannerView, boolean enabled, BannerAdCallback callback) {
        BannerLoadParams params = new BannerLoadParams();
        // 设置 BannerView
        params.bannerView = bannerView;
        params.callback = callback;
        params.context = context;
        // This flag is passed as the first argument of the interface__28 and interface__29
        // callbacks, and it reaches the loader through interface__18.
        params.final__4 = enabled;
        // The literal "2" is passed unchanged together with the manager's inherited fields.
        super.interface__8(this.final__4, "2", this.synchronized__4, params);
    }

    private static do_ createAd(BannerLoadParams params) {
        BannerAdLoader loader = new BannerAdLoader(params.context);
        // 设置广告回调
        loader.callback = params.callback;
        loader.interface__18(params.final__4);
        // 设置 BannerView
        loader.setBannerView(params.bannerView);
        return loader;
    }

    private static void notifyError(BannerLoadParams params, AdError2 error) {
        BannerAdCallback handler = params.callback;
        if (handler != null)
            handler.onAdError(params.final__4, error);
    }

}
