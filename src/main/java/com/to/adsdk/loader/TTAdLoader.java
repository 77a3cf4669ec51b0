/*
 * Serves ad loads and splash shows for TTAdSdk as a BaseAdLoader kept as one lazily created
 * instance. Every entry point except loadBannerAd first runs isSdkReady, which initialises the SDK
 * on demand from the request's app id and name and turns a failure into ERR_NO_CONFIG for the
 * listener. Native, interstitial and reward loads go to per-format platform loaders, with a flag
 * in the request's extra JSON choosing between two loaders; splash and draw loads are issued here
 * with an AdSlot. On an SDK error those two report it, advance the AdRequestQueue and go back
 * through AdManager, so the listener hears an error only once the queue is exhausted.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.callback.AdLoadCallback;
import com.to.adsdk.callback.AdStateListener;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.loader.platform.FullScreenVideoAdLoader;
import com.to.adsdk.loader.platform.InterstitialExpressAdLoader;
import com.to.adsdk.loader.platform.NativeExpressAdLoader;
import com.to.adsdk.loader.platform.NativeFeedAdLoader;
import com.to.adsdk.loader.platform.RewardVideoAdLoader;
import com.to.adsdk.splash.TtSplashAdWrap;
import com.to.adsdk.wrap.draw.TTDrawAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.ToConfig;

import ad.info.AdError2;
import ad.info.AdTraceInfo;
import app.lifecycle.ActivityStackManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAdLoader extends BaseAdLoader {

	public static final String TAG = "TTAdLoader";

	/**
	 * Returns false without touching the SDK when the app id or app name is empty; otherwise it
	 * builds the config and calls TTAdSdk.init with the application from ActivityStackManager, and
	 * true only means init was called, as the outcome is not read back from the SDK.
	 */
	private boolean initSdk(String appId, String appName) {
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
			Logger.debug("ToSdk", TAG, "initTTAdSdk start",appId, appName);
			// SDK debug output follows Logger.isEnabled(), while the texture view and
			// single-process settings are fixed here rather than taken from the request.
			TTAdConfig config = new TTAdConfig.Builder()
					.appId(appId)
					.useTextureView(true)
					.appName(appName)
					.titleBarTheme(1)
					.allowShowNotify(true)
					.allowShowPageWhenScreenLock(true)
					.debug(Logger.isEnabled())
					.directDownloadNetworkType(4, 5)
					.supportMultiProcess(false)
					.build();

			TTAdSdk.init(ActivityStackManager.getApplication(), config);
			Logger.debug("ToSdk", TAG, "initTTAdSdk end");
			return true;
		}
		return false;
	}

	/**
	 * Holder idiom: INSTANCE is created when Holder is first loaded, which is the first
	 * getInstance call, and JVM class initialisation makes that happen once even across threads.
	 */
	private static final class Holder {
		static final TTAdLoader INSTANCE = new TTAdLoader();
	}

	public static TTAdLoader getInstance() {
		return Holder.INSTANCE;
	}

	@Override
	public void loadNativeAd(Context context, AdRequestQueue ad2, AdLoadListener listener) {
		// A null request returns without calling the listener, so the caller gets no callback at
		// all.
		if (ad2 == null){
			return;
		}
		// If initialisation fails, the listener gets ERR_NO_CONFIG.
		if (!isSdkReady(ad2.getAppId(),ad2.getAppName())){
			Logger.debug("ToSdk", TAG, "穿山甲SDK未初始化!!!");
			if (listener != null) {
				listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
						newResult(ad2.getAdSource(), ad2.getAdId(), ad2.getAdSceneDesc()));
			}
			return;
		}

		// The settings JSON comes from getExtra. A missing, empty or malformed value
		// falls back to the feed loader.
		boolean isExpressAd = false;
		String json = ad2.getExtra();
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				// optInt yields 0 for a missing key, so only exactly 1 selects the express loader;
				// for example {"isExpressAd":1} goes to NativeExpressAdLoader while {} or
				// {"isExpressAd":2} go to NativeFeedAdLoader.
				isExpressAd = jsonObject.optInt("isExpressAd") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (isExpressAd) {
			new NativeExpressAdLoader(context,ad2,listener).load();
		}else {
			new NativeFeedAdLoader(context,ad2,listener).load();
		}
	}

	@Override
	public void loadInterstitialAd(Context context, AdRequestQueue ad2, AdLoadListener listener) {
		if (ad2 == null){
			return;
		}
		if (!isSdkReady(ad2.getAppId(),ad2.getAppName())){
			Logger.debug("ToSdk", TAG, "穿山甲SDK未初始化!!!");
			if (listener != null) {
				listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
						newResult(ad2.getAdSource(), ad2.getAdId(), ad2.getAdSceneDesc()));
			}
			return;
		}
		
		boolean isFullScreenVideo = false;
		String json = ad2.getExtra();
		// jsonObject stays null when extra is empty or fails to parse, which leaves
		// isFullScreenVideo false and routes the request to InterstitialExpressAdLoader.
		JSONObject jsonObject = null;
		if(!TextUtils.isEmpty(json)){
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject != null){
			// Same rule as the native flag: only isFullScreenVideo equal to 1 picks
			// FullScreenVideoAdLoader.
			isFullScreenVideo = jsonObject.optInt("isFullScreenVideo") == 1;
		}
		
		if (isFullScreenVideo){
			new FullScreenVideoAdLoader(context,ad2,listener).load();
		}else {
			new InterstitialExpressAdLoader(context,ad2,listener).load();
		}
	}

	/**
	 * Private, so the Holder instance is the only one; reading the SDK version here means the
	 * first getInstance call already touches TTAdSdk.getAdManager(), whether or not this class has
	 * initialised the SDK yet.
	 */
	private TTAdLoader() {
		Logger.debug("ToSdk", TAG, "TTAdLoader", TTAdSdk.getAdManager().getSDKVersion());
	}

	/**
	 * The scene is always "15".
	 */
	public static AdTraceInfo newResult(String adSourceAdId,String adSource,String adPlatformAdId) {
		// Each argument goes into the builder slot of the same name; callers in this class pass
		// the request's source, ad id and scene description in that order.
		return new AdTraceInfo.AdTraceInfoBuilder()
				.setAdScene("15")
				.setAdSourceAdId(adSourceAdId)
				.setAdSource(adSource)
				.setAdPlatformAdId(adPlatformAdId)
				.build();
	}

	/**
	 * Builds the shared event fields with newEventBuilder and sends them at once; the splash and
	 * draw paths call it with 9000000038 right after starting their load.
	 */
	public void reportAdEvent(String eventCode, String channel, AdRequestQueue ad2) {
		ToConfig config = newEventBuilder(eventCode, channel, ad2).build();
		sendRequest(config);
	}

	public void reportError(String channel, AdRequestQueue ad2,int errorCode) {
		// Error events use code 9000000040 and carry the numeric error code as decimal text in the
		// secret field, so an SDK code of -1 is sent as "-1".
		ToConfig.ConfigBuilder eventBuilder = newEventBuilder("9000000040", channel, ad2);
		eventBuilder.setSecret(String.valueOf(errorCode));
		ToConfig config = eventBuilder.build();
		sendRequest(config);
	}

	public void reportLoadTime(String channel, AdRequestQueue ad2, long waste) {
		// Load-time events use code 9000000039 with the elapsed milliseconds in the timeout field;
		// a load started at 1000 ms and answered at 1850 ms sends 850.
		ToConfig config = newEventBuilder("9000000039", channel, ad2)
				.setTimeoutMillis(waste).build();
		sendRequest(config);
	}


	/**
	 * isInitSuccess is checked first so an initialised SDK is not initialised again; while it is
	 * not, every call tries initSdk again, and false tells the caller to report ERR_NO_CONFIG.
	 */
	private boolean isSdkReady(String appId, String appName) {
		boolean ready = TTAdSdk.isInitSuccess();
		if (!ready){
			ready = initSdk(appId,appName);
		}
		return ready;
	}

	/**
	 * 配置事件基本参数
	 */
	public ToConfig.ConfigBuilder newEventBuilder(String eventCode, String channel, AdRequestQueue ad2) {
		// The event code goes into the user agent slot, the channel into channel and "15" into
		// url; with a request present, source, ad id, scene id and scene description fill apiKey,
		// version, region and appId, and a null request leaves those four unset.
		ToConfig.ConfigBuilder builder = new ToConfig.ConfigBuilder()
				.setUserAgent(eventCode)
				.setChannel(channel)
				.setUrl("15");
		if (ad2 != null){
			builder.setApiKey(ad2.getAdSource())
					.setVersion(ad2.getAdId())
					.setRegion(ad2.getAdSceneId())
					.setAppId(ad2.getAdSceneDesc());
		}
		return builder;
	}

	@Override
	public void showSplashAd(@NonNull final Activity activity, @NonNull final AdRequestQueue ad2, final ViewGroup container, final AdStateListener listener) {
		//step1:检查必要参数
		if (ad2 == null){
			// Despite the @NonNull annotation a null request is checked and ends the call with no
			// listener callback.
			return;
		}
		if (!isSdkReady(ad2.getAppId(),ad2.getAppName())){
			Logger.debug("ToSdk", TAG, "穿山甲SDK未初始化!!!");
			if (listener != null) {
				listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
						newResult(ad2.getAdSource(), ad2.getAdId(), ad2.getAdSceneDesc()));
			}
			return;
		}
		final String codeId = ad2.getAdId();
		final String adSceneDesc = ad2.getAdSceneDesc();
		final String adSource = ad2.getAdSource();
		// The native loader is created from the activity, and the accepted image size comes from
		// the request's width and height.
		TTAdNative splashAd = TTAdSdk.getAdManager().createAdNative(activity);
		AdSlot slot = new AdSlot.Builder()
				.setCodeId(codeId)
				 .setSupportDeepLink(true)
				.setImageAcceptedSize(ad2.getWidth(), ad2.getHeight())
				.build();
		Logger.info("ToSdk", TAG, "开始加载 开屏广告", codeId);
		if (listener != null) {
			// onAdClick is sent to the listener here, before the load is issued, carrying the
			// trace for this source.
			listener.onAdClick(newResult(adSource,codeId,adSceneDesc));
		}
		// Start time for the load-time event sent from onSplashAdLoad.
		final long timeMillis = System.currentTimeMillis();
		// The 5000 passed after the listener is the timeout argument of loadSplashAd; its expiry
		// arrives through onTimeout.
		splashAd.loadSplashAd(slot, new TTAdNative.SplashAdListener() {

			@Override
			@MainThread
			public void onError(int code, String message) {
				// Reports the SDK code on channel 10, then, if the queue can move to another
				// source, shows that one through AdManager with the same activity, container and
				// listener; only when no source is left does the listener get a type 3 error with
				// the SDK code and message.
				Logger.error("ToSdk", TAG, "loadSplashAd onAdError", code, message,codeId);
				reportError("10",ad2,code);
				if (ad2.moveToNext()) {
					AdManager.getInstance().showAdInContainer(activity,ad2, container,listener);
				} else {
					if (listener != null) {
						listener.onAdError(new AdError2(3, String.valueOf(code), message), newResult(adSource,codeId,adSceneDesc));
					}
				}
			}
			
			@Override
			@MainThread
			public void onSplashAdLoad(TTSplashAd splashAd) {
				Logger.info("ToSdk", TAG, "loadSplashAd onSplashAdLoad");
				if (listener != null) {
					// The wrap and onAdLoaded are skipped when there is no listener, but the load
					// time is still reported.
					TtSplashAdWrap wrap = new TtSplashAdWrap(ad2, splashAd,listener);
					listener.onAdLoaded(wrap, newResult(adSource,codeId,adSceneDesc));
				}
				reportLoadTime("10",ad2,System.currentTimeMillis() - timeMillis);
			}

			@Override
			@MainThread
			public void onTimeout() {
				// Unlike onError, a timeout does not advance the queue: the listener gets
				// ERR_TIMEOUT at once and the error event carries ERR_TIMEOUT as its code.
				Logger.error("ToSdk", TAG, "loadSplashAd onTimeout");
				if (listener != null) {
					listener.onAdError(new AdError2(1, String.valueOf(ERR_TIMEOUT), MSG_TIMEOUT), newResult(adSource,codeId,adSceneDesc));
				}
				reportError("10",ad2,ERR_TIMEOUT);
			}

		}, 5000);

		// The request event goes out on channel 10 after loadSplashAd returns.
		reportAdEvent("9000000038","10",ad2);
	}

	@Override
	public void loadBannerAd(Context context, AdRequestQueue ad2, AdLoadListener listener) {
		final String adSource = ad2.getAdSource();
		final String codeId = ad2.getAdId();
		final String adSceneId = ad2.getAdSceneId();
		final String adSceneDesc = ad2.getAdSceneDesc();

		Logger.debug("ToSdk", TAG, "loadBannerAd", "no implementation", adSceneId, codeId);
		// Banners are not loaded for this platform and the SDK is not initialised on this path: if
		// the queue has another source it moves to it and requests again through AdManager,
		// otherwise the listener gets ERR_NOT_IMPLEMENTED.
		if (ad2.moveToNext()) {
			AdManager.getInstance().requestAd(context, ad2, listener);
		} else {
			if (listener != null) {
				listener.onAdError(new AdError2(1,
						String.valueOf(ERR_NOT_IMPLEMENTED),
						MSG_NOT_IMPLEMENTED), newResult(adSource, codeId, adSceneDesc));
			}
		}
	}

	@Override
	public void loadRewardVideoAd(Context context, AdRequestQueue ad2, AdLoadListener listener) {
		if (ad2 == null){
			return;
		}
		if (!isSdkReady(ad2.getAppId(),ad2.getAppName())){
			Logger.debug("ToSdk", TAG, "穿山甲SDK未初始化!!!");
			if (listener != null) {
				listener.onAdError(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
						newResult(ad2.getAdSource(), ad2.getAdId(), ad2.getAdSceneDesc()));
			}
			return;
		}
		// Reward loads have no format choice and go straight to RewardVideoAdLoader once the SDK
		// is ready.
		new RewardVideoAdLoader(context,ad2,listener).load();
	}

	@Override
	public void loadDrawVideoAd(Context context, AdRequestQueue ad2, AdLoadCallback listener) {
		if (ad2 == null){
			return;
		}
		if (!isSdkReady(ad2.getAppId(),ad2.getAppName())){
			Logger.debug("ToSdk", TAG, "穿山甲SDK未初始化!!!");
			if (listener != null) {
				listener.onAdFailed(new AdError2(1, String.valueOf(ERR_NO_CONFIG), MSG_NO_CONFIG),
						newResult(ad2.getAdSource(), ad2.getAdId(), ad2.getAdSceneDesc()));
			}
			return;
		}
		final String codeId = ad2.getAdId();
		final String adSceneDesc = ad2.getAdSceneDesc();
		final String adSource = ad2.getAdSource();
		// The express size is the full screen converted from px to dp, the image size is fixed at
		// 640 by 320, and one ad is asked for.
		AdSlot slot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setExpressViewAcceptedSize(ScreenUtils.pxToDp(ScreenUtils.screenWidth), ScreenUtils.pxToDp(ScreenUtils.screenHeight))
				.setImageAcceptedSize(640, 320)
				.setAdCount(1)
				.build();
		TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
		final long loadStartTime = System.currentTimeMillis();
		adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				// Same fallback as the splash path but on channel 15: report, then retry the next
				// source through AdManager.loadAdWithCallback, or fail with type 3 once the queue
				// is exhausted.
				Logger.error("ToSdk", TAG, "loadDrawVideoAd onAdError", code, message,codeId);
				reportError("15",ad2,code);
				if (ad2.moveToNext()) {
					AdManager.getInstance().loadAdWithCallback(context, ad2,listener);
				} else {
					if (listener != null) {
						listener.onAdFailed(new AdError2(3, String.valueOf(code), message), newResult(adSource,codeId,adSceneDesc));
					}
				}
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// Only the first ad is used; a null or empty list fails with ERR_AD_EMPTY without
				// advancing the queue or sending a load-time event.
				TTNativeExpressAd ad = null;
				if (ads != null && !ads.isEmpty()){
					ad = ads.get(0);
				}
				if (ad == null) {
					if (listener != null) {
						listener.onAdFailed(new AdError2(1, String.valueOf(ERR_AD_EMPTY), MSG_AD_EMPTY), newResult(adSource,codeId,adSceneDesc));
					}
					return;
				}
				// Load time is reported before the listener is told, and only for a non-empty
				// result.
				reportLoadTime("15",ad2,System.currentTimeMillis() - loadStartTime);
				if (listener != null) {
					TTDrawAdWrap wrap = new TTDrawAdWrap(ad,ad2);
					listener.onAdLoaded(wrap);
				}
			}
		});
		// The request event goes out on channel 15 after the draw load is started.
		reportAdEvent("9000000038","15",ad2);
	}
}
