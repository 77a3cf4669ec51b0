/*
 * Loads a GDT reward video and forwards its playback events. requestAd creates a GdtRewardVideo
 * holder and one trace token. It registers a RewardVideoADListener that passes load, show, reward,
 * click, completion and close events to the holder, or to the load listener, along with that
 * token. It then links the RewardVideoAD into the holder, starts loading and reports the request.
 */
package com.to.adsdk.do_.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdManager;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.base.AdLoadListener;
import com.to.adsdk.rewardvideo.GdtRewardVideo;
import com.to.base.common.Logger;
import ad.info.AdError2;
import ad.info.AdTraceInfo;

import java.util.Map;

public class GdtRewardVideoAdLoader extends GdtBaseAdLoader<GdtRewardVideo> {

    private static final String logTag = "ToGDTRewardVideoAdLoader";

    public GdtRewardVideoAdLoader(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        super(context, adRequest, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        GdtRewardVideo videoAd = new GdtRewardVideo(adRequest);
        // This one token is shared by the load callback and every playback event, so they all
        // report with the same object. onError and onAdRequest build their own tokens instead.
        AdTraceInfo loadResult = createLoadToken();
        RewardVideoAD ad = new RewardVideoAD(this.context, getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.info("ToSdk", logTag, "loadRewardVideoAd onRewardVideoAdLoad", getAdId());
                // The holder passed on was created before loading, so it is the same object that
                // later receives the playback events.
                listener.onAdLoaded(videoAd, loadResult, false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // A show event triggers both the show report and the play-start report, in that
                // order.
                videoAd.onAdShow2(loadResult);
                videoAd.onRewardedVideoAdPlayStart(loadResult);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from GDT is not read; only the shared token is passed on.
                videoAd.onReward(loadResult);
            }

            @Override
            public void onADClick() {
                videoAd.onRewardedVideoAdPlayClicked(loadResult);
            }

            @Override
            public void onVideoComplete() {
                videoAd.onRewardedVideoAdPlayEnd(loadResult);
            }

            @Override
            public void onADClose() {
                videoAd.onRewardedVideoAdClosed(loadResult);
            }

            @Override
            public void onError(AdError adError) {
                Logger.error("ToSdk", logTag, "loadRewardVideoAd onAdError", adError.getErrorCode(), adError.getErrorMsg(), getAdId());
                listener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), createLoadToken());
            }
        });
        // The ad is attached to the holder before loadAD is called, so the holder already has it
        // by the time onADLoad hands the holder out.
        videoAd.setRewardVideoAd(ad);
        ad.loadAD();
        listener.onAdRequest(createLoadToken());
    }

    @Override
    protected void doLoad(Context context, AdRequestQueue adRequest, AdLoadListener listener) {
        // Delegates to AdManager's loadAd with the given arguments.
        AdManager.getInstance().loadAd(context, adRequest, listener);
    }
}
