/*
 * Wraps a KsFullScreenVideoAd and shows it, turning the SDK's interaction callbacks into
 * InterstitialAdListener calls. The ad counts as fresh while it is held and isAdEnable reports
 * true. Clicks, video start and page dismiss are also sent as events through KsAdLoader on channel
 * 13.
 */
package com.to.adsdk.wrap.fullscreen;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.KsAdLoader;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.interstitial.InterstitialAdListener;

public class FullScreenVideoAdWrap extends FullScreenAdWrapBase {

	private KsFullScreenVideoAd ksAd;

	public FullScreenVideoAdWrap(KsFullScreenVideoAd ksAd,AdRequestQueue ad2) {
		super(ad2);
		this.ksAd = ksAd;
	}
	/**
	 * A new trace is built on every call from the holder's source, ad id and scene description.
	 */
	public AdTraceInfo buildResult() {
		return KsAdLoader.getInstance().createErrorResult(getAdSource(),getAdId(),getAdSceneDesc());
	}
	@Override
	public boolean isFresh() {
		return ksAd != null && ksAd.isAdEnable();
	}

	@Override
	public void show(Activity activity, final InterstitialAdListener listener) {
		// With no ad, show does nothing and the listener is never called.
		if (ksAd != null) {
			ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
				@Override
				public void onAdClicked() {
					if (listener != null) {
						listener.onInterstitialAdClicked(buildResult());
					}
					reportEvent("9000000042");
				}

				@Override
				public void onPageDismiss() {
					reportEvent("9000000043");
					if (listener != null) {
						listener.onInterstitialAdClose(buildResult());
					}
				}

				@Override
				public void onSkippedVideo() {

				}

				@Override
				public void onVideoPlayEnd() {
					if (listener != null) {
						listener.onInterstitialAdVideoEnd(buildResult());
					}
				}

				@Override
				public void onVideoPlayError(int what, int extra) {
					if (listener != null) {
						// The player's what value becomes the error code and extra the message, as
						// type 3.
						listener.onInterstitialAdVideoError(buildResult(),new AdError2(3, String.valueOf(what), String.valueOf(extra)));
					}
				}

				@Override
				public void onVideoPlayStart() {
					if (listener != null) {
						// Video start triggers both the show and the video-start calls, sharing
						// one trace.
						AdTraceInfo adTraceInfo = buildResult();
						listener.onInterstitialAdShow(adTraceInfo);
						listener.onInterstitialAdVideoStart(adTraceInfo);
					}
					reportEvent("9000000041");
				}
			});
			// The interaction listener is set before showing so the first callbacks already reach
			// it.
			ksAd.showFullScreenVideoAd(activity, null);
		}
	}
	private void reportEvent(String eventCode){
		KsAdLoader.getInstance().reportEvent(eventCode,"13",ad2);
	}
}
