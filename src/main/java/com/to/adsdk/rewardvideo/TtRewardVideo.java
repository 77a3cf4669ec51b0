/*
 * Wraps a TTRewardVideoAd as a RewardVideoBase. Each show call installs an interaction listener
 * that maps the SDK's callbacks to RewardVideoListener events, with a new result per call. It also
 * installs a download listener that reports download start, finish and install, and then starts
 * playback. Events are reported as dots through reportEvent.
 */
package com.to.adsdk.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import ads.reward.RewardVideoListener;
import ad.info.AdError2;
import ad.info.AdTraceInfo;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.TTAdLoader;
import com.to.tosdk.ToConfig;

public class TtRewardVideo extends RewardVideoBase {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Once-only flags for the download dots; they are never reset, so a later show on the same
     * instance does not repeat a stage already reported.
     */
    private boolean downloadStarted;
    private boolean downloadFinished;
    private boolean installed;

    public TtRewardVideo(TTRewardVideoAd ttAd, AdRequestQueue adRequestQueue) {
        super(adRequestQueue);
        this.rewardVideoAd = ttAd;
    }

    public AdTraceInfo buildResult() {
        return TTAdLoader.newResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    public boolean isFresh() {
        // Only checks that an ad exists; no validity or enabled state is consulted.
        return rewardVideoAd != null;
    }

    @Override
    public void show(final Activity context, final RewardVideoListener listener) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The show dot precedes both listener calls, and each call receives its own
                // result.
                reportEvent("9000000041");
                if (listener != null) {
                    listener.onAdShow2(buildResult());
                }
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(buildResult());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // Close is reported before the listener hears it, in the same order as the other
                // adapters here.
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(buildResult());
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(buildResult());
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // Type 1 with code -9991; this SDK callback carries no details to pass along.
                    listener.onRewardedVideoAdPlayFailed(buildResult(), new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Reward is forwarded only when the SDK verifies it; amount, name and error
                // details are dropped.
                if (rewardVerify && listener != null) {
                    listener.onReward(buildResult());
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // Each download stage is reported only once.
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            // Idle, pause and failure are ignored, so only forward progress is reported.
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Fires on the first progress callback, whatever the byte counts.
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!downloadFinished) {
                    downloadFinished = true;
                    reportEvent("9000000045");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!installed) {
                    installed = true;
                    reportEvent("9000000046");
                }
            }
        });
        rewardVideoAd.showRewardVideoAd(context);
    }

    private void reportEvent(String userAgent) {
        // Puts the event code in the user agent and the ad id in the version, with fixed channel
        // and URL values; ad source, scene id and scene description fill API key, region and app
        // id.
        ToConfig config = new ToConfig.ConfigBuilder()
                .setApiKey(getAdSource())
                .setUserAgent(userAgent)
                .setChannel("14")
                .setUrl("15")
                .setVersion(getAdId())
                .setRegion(getAdSceneId())
                .setAppId(getAdSceneDesc())
                .build();
        AdDotReporter.reportAdDot(config);
    }
}
