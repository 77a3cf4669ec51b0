/*
 * Places a loaded banner wrap into a host ViewGroup, swaps in a newly loaded wrap when asked, and
 * tears everything down once. The constructor stores the wrap and its view; show binds the wrap's
 * callbacks and, on the UI thread, adds a full-size FrameLayout that holds the banner view
 * anchored bottom-center. The failure callback starts a new request through AdManager, and the
 * loaded wrap replaces the old one in the same container. The close callback calls destroy, which
 * destroys the current wrap and detaches the FrameLayout. The fields ad, adView and adContainer
 * are shared by all of these paths.
 */
package ads.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.wrap.banner.BaseAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

/**
 * 横幅广告
 */
public class BannerAd {
    private static final String TAG = "ToBannerAd";

    /**
     * Guards destroy, so any second call, including one from the close callback, does nothing.
     */
    private boolean destroyed;
    private BaseAdWrap ad;
    private FrameLayout adContainer;
    private View adView;
    /**
     * Request settings reused for every reload; its ad source is set again before each request.
     */
    private AdRequestQueue adSlot;
    /**
     * Handed to every wrap through setEventStub, so the same stub follows each replacement.
     */
    private BannerEventStub listener;

    /**
     * The wrap must be non-null, since setAd calls its methods at once.
     */
    public BannerAd(AdRequestQueue adSlot, BaseAdWrap ad, BannerEventStub listener) {
        this.adSlot = adSlot;
        this.listener = listener;

        setAd(ad);
    }

    /**
     * Only the wrap held in ad at call time gets this listener, so it is bound again after each
     * reload.
     */
    private void bindAdEvents() {
        if (ad != null) {
            // The wrap fires onAdClick on show, onAdFailed on click and onAdClosed on close.
            ad.setListener(new BaseAdWrap.AdListener() {
                @Override
                public void onAdClick(AdTraceInfo info) {
                    Logger.debug("ToSdk", TAG, "onBannerShow");
                }

                @Override
                public void onAdClosed() {
                    Logger.debug("ToSdk", TAG, "onBannerClose");
                    //主动关闭不再展示
                    destroy();
                }

                @Override
                public void onAdFailed(AdTraceInfo info) {
                    Logger.debug("ToSdk", TAG, "onBannerClicked");
                    //重新加载
                    loadBanner();
                }
            });
        }
    }

    /**
     * Must run on the UI thread; the FrameLayout fills the host, so the bottom-center gravity in
     * addBannerView puts the banner at the host's bottom edge.
     */
    private void attachContainer(ViewGroup container) {
        adContainer = new FrameLayout(container.getContext());
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(adContainer, params);

        // removeOldAd is false because the FrameLayout was just created and is empty.
        addBannerView(adView, false);
    }

    private void loadBanner() {
        Logger.debug("ToSdk", TAG, "refreshBanner");

        // Reads adContainer, so a reload only works after show has attached the container.
        final Context mContext = adContainer.getContext();
        adSlot.setAdSource(AdDotReporter.getDotTag());
        AdManager.getInstance().requestAd(mContext, adSlot, new AdLoadListener<BaseAdWrap>() {
            @Override
            public void onAdLoaded(BaseAdWrap ad, AdTraceInfo info, boolean isFallback) {
                //替换对象
                BaseAdWrap oldAd = BannerAd.this.ad;
                // setAd must come before addBannerView, which sizes the view from this.ad; the old
                // wrap is destroyed only after the new view has replaced its view.
                setAd(ad);
                bindAdEvents();
                //替换广告
                addBannerView(ad.getView(), true);
                // Keeps the wrap just installed alive when the manager hands back the same object.
                if (oldAd != null && oldAd != ad) {
                    oldAd.destroy();
                }
            }
            @Override
            public void onAdError(AdError2 error2, AdTraceInfo info) {}
            @Override
            public void onAdRequest(AdTraceInfo info) {}
        });
    }

    /**
     * The view is read once here; adView is later used to post releaseAd when destroy runs off the
     * main thread.
     */
    private void setAd(BaseAdWrap ad) {
        this.ad = ad;
        ad.setEventStub(listener);
        adView = ad.getView();
    }

    /**
     * Destroys the wrap before detaching the container; when no container is attached, only the
     * wrap is destroyed.
     */
    private void releaseAd() {
        if (ad != null) {
            ad.destroy();
        }

        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
        }
    }

    /**
     *
     * @param container 容器
     */
    public void show(final ViewGroup container) {
        Logger.debug("ToSdk", TAG, "show", container);

        // A container with a parent means an earlier show already attached it, so a repeat call is
        // logged and ignored.
        if (adContainer != null && adContainer.getParent() != null) {
            Logger.error("ToSdk", TAG, "show", "had shown");
            return;
        }

        // Binding happens on the caller's thread, even when attaching is deferred by post.
        bindAdEvents();

        if (ThreadUtils.isMainThread()) {
            attachContainer(container);
        } else {
            // Posted to the host's queue so the view work runs on the UI thread; adContainer stays
            // null until the post runs.
            container.post(new Runnable() {
                @Override
                public void run() {
                    attachContainer(container);
                }
            });
        }
    }

    /**
     * 添加 banner 广告视图
     */
    private void addBannerView(final View view, boolean removeOldAd) {
        // A wrap without a view leaves the container empty.
        if (view == null) {
            return;
        }

        //替换广告移除旧广告
        if (removeOldAd) {
            adContainer.removeAllViews();
        }

        // Width comes from the wrap as it is, while a height of zero or less becomes WRAP_CONTENT;
        // for example, height 0 gives WRAP_CONTENT and also skips the scaling below.
        int height = ad.getHeight();
        if (height <= 0) {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ad.getWidth(), height);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainer.addView(view, params);

        //布局完成之后再缩放
        final int targetHeight = ad.getHeight();
        // Sizes are only known after layout, so scaling waits for a global layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = view.getWidth();
                int height = view.getHeight();
                Logger.debug("ToSdk", TAG, "BannerView size", width, height);

                // A size of 0 or 1 means layout is not done yet; the listener stays registered for
                // the next pass.
                if (width <= 1 || height <= 1) {
                    return;
                }

                // Removed once real sizes arrive, so scaling is applied only once per added view.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //自定义尺寸，压缩尺寸
                if (targetHeight > 0 && targetHeight < height) {
                    // Example: a target of 50 and a measured height of 100 give a ratio of 0.5;
                    // the pivot at bottom center keeps the banner on the bottom edge while it
                    // shrinks to half size.
                    float ratio = targetHeight * 1.0f / height;
                    Logger.debug("ToSdk", TAG, "ratio", ratio);
                    view.setPivotX(width / 2f);
                    view.setPivotY(height);
                    view.setScaleX(ratio);
                    view.setScaleY(ratio);
                }
            }
        });
    }

    /**
     * 设置广告容器可见性
     */
    public void setVisibility(int visibility) {
        Logger.debug("ToSdk", TAG, "setVisibility", visibility);

        // Before a container is attached there is nothing to change, so the call has no effect.
        if (adContainer != null) {
            adContainer.setVisibility(visibility);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (destroyed) {
            return;
        }

        destroyed = true;

        // Off the main thread, the release is posted through adView so that view removal runs on
        // the UI thread.
        if (ThreadUtils.isMainThread()) {
            releaseAd();
        } else if (adView != null) {
            adView.post(new Runnable() {
                @Override
                public void run() {
                    releaseAd();
                }
            });
        }
    }
}
