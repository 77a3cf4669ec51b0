package app.banner.loader;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.common.while_;

/**
 * Banner 广告加载参数。
 * <p>
 * 封装一次 Banner 加载请求所需的信息，由 {@link BannerAdManager} 用来创建 {@link BannerAdLoader}。
 *
 * @see BannerAdLoader
 */
public final class BannerLoadParams extends while_ {

    /**
     * 创建加载器所用的上下文。
     */
    Context context;

    /**
     * 交给广告源的 Banner 视图。
     */
    ATBannerView bannerView;

    /**
     * 接收结果的回调。
     */
    BannerAdCallback callback;
}
