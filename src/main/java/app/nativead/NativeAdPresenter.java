/*
 * Wraps a native feed ad: show renders it on the UI thread, keeps the rendered view, and relays
 * render, click, close and error events to a NativeAdListener. removeAdView later detaches that
 * view from its parent, and onResume, onPause and onDestroy pass lifecycle changes to the ad
 * source. isReady gates showing on both the ad's freshness and a remote config switch.
 */
package app.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.to.adsdk.render.impl.AbstractAdWrap;
import com.to.adsdk.render.impl.AdRenderListener;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;

import app.remoteconfig.RemoteConfig;
import app.remoteconfig.WhitelistConfig;
import ad.info.AdError2;

public class NativeAdPresenter {

    private static final String TAG = "ToNativeAd";

    private AbstractAdWrap adSource;
    /**
     * Set by onRendered and cleared only once removeAdView detaches it; null before rendering.
     */
    private View nativeAdView;
    private NativeAdListener listener;

    public NativeAdPresenter(AbstractAdWrap adSource, NativeAdListener listener) {
        this.adSource = adSource;
        this.listener = listener;
    }

    public void removeAdView(){
        Logger.debug("ToSdk", TAG, "removeAdView");
        if(nativeAdView != null){
            // Removal is posted to the view's queue so it runs on the UI thread; the field is
            // checked again inside because it may change before the post runs.
            nativeAdView.post(new Runnable() {
                @Override
                public void run() {
                    // If the view has no parent, nothing is removed and the field keeps the view.
                    if(nativeAdView != null && nativeAdView.getParent() != null){
                        ((ViewGroup)nativeAdView.getParent()).removeView(nativeAdView);
                        nativeAdView = null;
                    }
                }
            });

        }
    }


    public void onResume() {
        Logger.debug("ToSdk", TAG, "onResume");
        // Copied to a local so the null check and the call use the same reference.
        AbstractAdWrap adSource = this.adSource;
        if(adSource != null ){
            adSource.resume();
        }
    }

    /**
     * 应用切换到后台时产生的回调
     */
    public void onPause() {
        Logger.debug("ToSdk", TAG, "onPause");
        AbstractAdWrap adSource = this.adSource;
        if(adSource != null ){
            adSource.pause();
        }
    }

    private void showNativeAd(final Activity activity) {
        Logger.debug("ToSdk", TAG, "showNativeAd");
        adSource.render(activity,  new AdRenderListener() {
            @Override
            public void onRendered(View view, int feedType) {
                super.onRendered(view, feedType);
                Logger.debug("ToSdk", TAG, "onViewRender", "view是否为空", view == null);

                // Stored even when view is null, in which case a later removeAdView does nothing.
                nativeAdView = view;
                if (listener != null) {
                    listener.onAdRendered(view);
                }
            }

            @Override
            public void onClick(View view) {
                Logger.debug("ToSdk", TAG, "onAdClicked");

                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }


            // The wraps fire onRenderStart when the ad view is closed and removed.
            @Override
            public void onRenderStart() {
                Logger.debug("ToSdk", TAG, "onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError2 error) {
                Logger.debug("ToSdk", TAG, "onAdError");
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        });
    }


    public void onDestroy() {
        Logger.debug("ToSdk", TAG, "onDestroy");
        AbstractAdWrap adSource = this.adSource;
        if(adSource != null ){
            adSource.destroy();
        }
    }

    public boolean show(final Activity activity){
        Logger.debug("ToSdk", TAG, "show");

        // Returns false when nothing can be shown; otherwise true only means rendering was started
        // or queued on the UI thread.
        if(activity == null ||adSource == null ) {
            return false;
        }
        if(ThreadUtils.isMainThread()) {
            showNativeAd(activity);
        }else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(activity);
                }
            });
        }
        return true;
    }


    /**
     * True only when the ad source exists, isFresh() is true and the remote native-ad config is
     * present with enabled set; a fresh ad with a null config, or with enabled false, gives false.
     */
    public boolean isReady() {
        if(adSource != null && adSource.isFresh()){
            WhitelistConfig info = RemoteConfig.getNativeAdConfig();
            if (info != null) {
                return info.enabled;
            }
        }
        return false;
    }
}
