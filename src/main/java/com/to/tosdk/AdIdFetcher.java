/*
 * Looks up an ad ID by name through AdConfigHelper and delivers it to an AdIdCallback, waiting up
 * to ten seconds if the value is not there yet. fetchAdId reads the config once. If that read is
 * empty, it starts a CountDownTimer that reads again on every tick and stops at the first
 * non-empty value. A last read when the timer runs out either succeeds or reports "TimeOut".
 * isAdSdkPackage is a separate test that checks a package name against a fixed set of ad SDK
 * package fragments.
 */
package com.to.tosdk;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.to.base.common.Logger;

import final_.break_.switch_.service.AdConfigHelper;

public class AdIdFetcher {
    private static final String TAG = "ToAdHelper";

    public interface AdIdCallback {
        void onAdIdSuccess(String adId);
        void onAdIdFailure(String errMsg);
    }

    /**
     * Every success path in fetchAdId goes through here. With a null callback, neither the log nor
     * the callback runs.
     */
    private static void notifyAdIdSuccess(AdIdCallback callback, String adInfoName, String adId) {
        if (callback != null) {
            Logger.debug("ToSdk", TAG, "onGetAdIdSuccess", adInfoName, adId);
            callback.onAdIdSuccess(adId);
        }
    }

    /**
     * 判断是否是广告SDK的包名。例如：com.sigmob.sdk.base
     *
     * @param packageName 广告SDK可能涉及到的包名
     * @return 是否是广告SDK的包名
     */
    public static boolean isAdSdkPackage(String packageName) {
        // Null or empty input returns false before any contains call is made.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // This is a substring match, not a prefix match, so "x.com.baidu.y" also counts.
        return packageName.contains("com.sigmob.sdk")
                || packageName.contains("com.mintegral.msdk")
                || packageName.contains("com.qq.e.ads")
                || packageName.contains("com.kwad.sdk")
                || packageName.contains("com.bytedance.sdk.openadsdk")
                || packageName.contains("com.baidu");
    }

    public static void fetchAdId(String adInfoName, AdIdCallback callback) {
        String adId = AdConfigHelper.getInstance().getPrimaryAdConfig(adInfoName);
        if (!TextUtils.isEmpty(adId)) {
            notifyAdIdSuccess(callback, adInfoName, adId);
        } else {
            // The timer runs for 10000 ms and ticks every 200 ms, which gives about fifty retries.
            // CountDownTimer posts its ticks and its finish through a Handler on the thread that
            // created it, so that thread needs a Looper.
            new CountDownTimer(10000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String adId = AdConfigHelper.getInstance()
                            .getPrimaryAdConfig(adInfoName);
                    if (!TextUtils.isEmpty(adId)) {
                        notifyAdIdSuccess(callback, adInfoName, adId);
                        // cancel() stops the remaining ticks and the onFinish call, so success is
                        // reported at most once.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    String adId = AdConfigHelper.getInstance()
                            .getPrimaryAdConfig(adInfoName);
                    if (!TextUtils.isEmpty(adId)) {
                        notifyAdIdSuccess(callback, adInfoName, adId);
                    } else {
                        // Failure is reported only here, after the last read, with the fixed
                        // message "TimeOut"; with a null callback it is dropped silently.
                        if (callback != null) {
                            Logger.debug("ToSdk", TAG, "onGetAdIdFailure", adInfoName);
                            callback.onAdIdFailure("TimeOut");
                        }
                    }
                }
            }.start();
        }
    }
}
