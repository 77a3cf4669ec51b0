// Stand-in for the ad networks the TopOn (AnyThink) mediation SDK core mediates: one plain network,
// whose ad of each format the core stand-in (finally__2) loads for a placement. No network behind
// it: the ad's unit is the placement itself, and a show reports its events at once on the main
// thread, in order: start, shown, video end (and reward), closed. The banner is a text view of the
// placement id.
package com.anythink.core.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.UUID;

import ads.sdk.rewardvideo.adapter.base.RewardVideoAd;
import ads.sdk.rewardvideo.adapter.base.RewardVideoShowListener;
import app.ad.model.AdContext;
import app.banner.listener.BannerAdSource;
import app.banner.listener.BannerEventListener;
import app.interstitial.base.AbstractInterstitial;
import app.interstitial.base.InterstitialListener;

public final class PlainAd {
    private static final String VERSION = "plain";

    private PlainAd() {
    }

    /** A loaded ad of the format ("1" rewarded video, "2" banner, "3" interstitial), or null for another. */
    static AdContext load(String format, String placementId) {
        finally$instanceof info = new finally$instanceof();
        info.format = format;
        info.placementId = placementId;
        info.requestId = UUID.randomUUID().toString();
        info.unitId = placementId;
        info.unitIndex = 0;
        switch (format) {
            case "1":
                return new RewardVideo(info);
            case "2":
                return new Banner(info);
            case "3":
                return new Interstitial(info);
            default:
                return null;
        }
    }

    static final class Interstitial extends AbstractInterstitial {
        Interstitial(finally$instanceof info) {
            trackingInfo = info;
        }

        @Override
        public void show(Activity activity) {
            InterstitialListener events = listener;
            if (events != null) {
                events.onShowStart();
                events.onShow();
                events.onVideoEnd();
                events.onClose();
            }
        }

        @Override
        public String getNetworkSDKVersion() {
            return VERSION;
        }

        @Override
        public void destory() {
        }
    }

    /** Its show listener's names are the SDK's: onAdVideoStart is play start, onAdLoaded the reward. */
    static final class RewardVideo extends RewardVideoAd {
        RewardVideo(finally$instanceof info) {
            trackingInfo = info;
        }

        @Override
        public void show(Activity activity) {
            RewardVideoShowListener events = rewardVideoShowListener;
            if (events != null) {
                events.onAdVideoStart();
                events.onAdVideoEnd();
                events.onAdLoaded();
                events.onAdClosed();
            }
        }

        @Override
        public String getNetworkSDKVersion() {
            return VERSION;
        }

        @Override
        public void destory() {
        }
    }

    public static final class Banner extends BannerAdSource {
        Banner(finally$instanceof info) {
            trackingInfo = info;
        }

        /** Puts the banner into the placement's view: shown once on screen, clicked on a tap. */
        public void show(final BannerEventListener events) {
            TextView view = new TextView(bannerView.getContext());
            view.setText(trackingInfo.placementId);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    events.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    events.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            bannerView.removeAllViews();
            bannerView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public String getNetworkSDKVersion() {
            return VERSION;
        }

        @Override
        public void destory() {
        }
    }
}
