package ad.info;

import android.content.Context;

import ads.reward.EmptyRewardVideoListener;
import app.interstitial.EmptyInterstitialAdListener;
import app.nativead.NativeAdListener;
import sdk.core.impl.AdManagerImpl;

/**
 * The ad entry the screens use: one shared AdManagerImpl, with the calls under the names the
 * screens know them by. Loads and preloads go on through com.to.adsdk.AdManager.
 */
public class AdManager extends AdManagerImpl {

    private AdManager() {
    }

    private static final class Holder {
        static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Called once the SDK has started: asks the server whether the exit splash ad is on.
     */
    public void enable() {
        requestExitAdConfig();
    }

    public void load(Context context, AdInfo2 adInfo, NativeAdListener listener) {
        loadNativeAd(context, adInfo, listener);
    }

    public void loadRewardVideo(Context context, AdInfo2 adInfo, EmptyRewardVideoListener listener) {
        loadRewardVideoAd(context, adInfo, listener);
    }

    /**
     * Loads only; the listener gets the presenter through onInterstitialAdPrepared and the screen
     * shows it when it wants.
     */
    public void loadAndShowInterstitial(Context context, AdInfo2 adInfo, EmptyInterstitialAdListener listener) {
        loadInterstitialAd(context, adInfo, listener);
    }

    /**
     * After a reward video was shown: preloads the next one for the same scene.
     */
    public void reportShow(Context context, AdInfo2 adInfo) {
        preloadRewardVideoAd(context, adInfo);
    }

    /**
     * After a native ad was closed, or ahead of a screen: preloads a native ad for the scene.
     */
    public void reportClose(Context context, AdInfo2 adInfo) {
        preloadNativeAd(context, adInfo);
    }

    /**
     * Preloads an interstitial for the scene.
     */
    public void reportClick(Context context, AdInfo2 adInfo) {
        preloadInterstitialAd(context, adInfo);
    }
}
