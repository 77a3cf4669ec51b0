package app.nativead;

import android.view.View;

import ad.info.AdError2;
import ad.info.AdTraceInfo;

/**
 * 信息流广告回调类
 */

public abstract class NativeAdListener {
    // 广告已加载，
    public abstract void onAdReady(NativeAdPresenter presenter, AdTraceInfo adTraceInfo, boolean isCache);

    // 广告加载失败
    public abstract void onAdError(AdError2 error);

    //这个回调是当广告渲染成功后调用
    public abstract void onAdRendered(View view);

    // 信息流广告被点击
    public abstract void onAdClicked(View view);


    // 信息流广告已经调用关闭
    public void onAdClosed() {

    }




}
