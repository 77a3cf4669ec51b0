// Stand-in for the TopOn (AnyThink) mediation SDK view com.anythink.banner.api.ATBannerView, under
// the obfuscated member names the project calls (final__4 = destroy, interface__5 = status). Its
// load goes through the project's copy of TopOn's banner internals (app.banner.loader
// BannerAdManager, whose load the core stand-in answers); the loaded plain banner is put into this
// view with the project's BannerTrackingListener, which reports onBannerShow once on screen and
// onBannerClicked on a tap. It does not refresh by itself.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.common.PlainAd;
import com.anythink.core.common.finally$throws;
import com.anythink.core.common.storage.case_;

import app.ad.model.AdError2;
import app.ad.model.AdInfo2;
import app.ad.model.AdStatusInfo;
import app.banner.listener.BannerAdSource;
import app.banner.loader.BannerAdCallback;
import app.banner.loader.BannerAdManager;
import app.banner.loader.BannerTrackingListener;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private boolean loaded;

    /** BannerAdCallback's names are the SDK's: onAdDismissed is the end of a load without error. */
    private final BannerAdCallback callback = new BannerAdCallback() {
        @Override
        public void onAdDismissed(boolean cached) {
            BannerAdManager manager = BannerAdManager.getInstance(getContext(), placementId);
            finally$throws entry = loading ? manager.interface__26(null, true) : null;
            loading = false;
            if (entry == null) {
                return;
            }
            manager.interface__24(entry);
            loaded = true;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            ((PlainAd.Banner) entry.do__3()).show(new BannerTrackingListener(this, (BannerAdSource) entry.do__3(), cached));
        }

        @Override
        public void onAdError(boolean cached, AdError2 error) {
            loading = false;
            if (listener != null) {
                listener.onBannerFailed(error);
            }
        }

        @Override
        public void onAdShow(boolean cached, BannerAdSource source) {
            case_.interface__9(getContext(), source.getTrackingInfo());
            if (listener != null) {
                listener.onBannerShow(AdInfo2.fromAdapter(source));
            }
        }

        @Override
        public void onAdClick(boolean cached, BannerAdSource source) {
            if (listener != null) {
                listener.onBannerClicked(AdInfo2.fromAdapter(source));
            }
        }

        @Override
        public void onAdClose(boolean cached, BannerAdSource source) {
            if (listener != null) {
                listener.onBannerClose(AdInfo2.fromAdapter(source));
            }
        }

        @Override
        public void onDeeplink(boolean cached, BannerAdSource source, boolean isSuccess) {
        }
    };

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
        BannerAdManager.getInstance(getContext(), placementId).loadAd(getContext(), this, false, callback);
    }

    /** destroy */
    public void final__4() {
        loading = false;
        loaded = false;
        listener = null;
        removeAllViews();
    }

    /** load status */
    public AdStatusInfo interface__5() {
        return new AdStatusInfo(loading, loaded, null);
    }
}
