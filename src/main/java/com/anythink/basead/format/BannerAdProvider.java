package com.anythink.basead.format;

import android.content.Context;
import android.view.View;

import com.anythink.basead.listener.AdInteractionListener;
import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.common.config.AdRequestInfo;

/**
 * Banner ad provider.
 */
public final class BannerAdProvider extends AdLoaderBase {


    AdInteractionListener bannerListener;

    private final String TAG = BannerAdProvider.class.getSimpleName();

    public BannerAdProvider(Context context, int statisFormat, AdRequestInfo adRequestInfo) {
        super(context, statisFormat, adRequestInfo);
    }

    /**
     * Set banner ad interaction listener.
     */
    public void setBannerListener(AdInteractionListener listener) {
        bannerListener = listener;
    }

    /**
     * Create a ad banner view instance.
     *
     * @return A banner view, or null if the ad is not ready.
     */
    public View createBannerView() {
        // Returns null unless the base loader reports ready. Each call creates a new view with the
        // listener set at that moment.
        if (super.isReady()) {
            return new BannerAdView(context, adInfo, adData, bannerListener);
        }
        return null;
    }

    /**
     * Also clears the listener, so a reused provider does not call back into the previous one.
     */
    @Override
    public void reset() {
        super.reset();
        bannerListener = null;
    }
}
