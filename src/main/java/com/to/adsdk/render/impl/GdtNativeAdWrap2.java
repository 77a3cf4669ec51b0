/*
 * Wraps one unified native ad data object and renders it once through a renderer from
 * NativeRendererFactory. render inflates the renderer's layout, binds it with a GdtNativeAdInfo
 * and places it in a NativeAdContainer. bindAndRender then registers the renderer's click views,
 * listens for exposure, click, error and status events, and wires the dislike view to remove the
 * container. The renderer and container fields are shared state: updateInstallButtonText needs the
 * renderer, and later render calls only update the stored listener without calling onRendered
 * again. Results are reported through GdtAdLoader.
 */
package com.to.adsdk.render.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.adsdk.AdRequestQueue;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.render.impl.nativead.GdtNativeAdInfo;
import com.to.adsdk.nativerender.BaseNativeRenderer;
import com.to.adsdk.nativerender.NativeRenderStyle2YesNo;
import com.to.adsdk.nativerender.NativeRendererFactory;

import ad.info.AdTraceInfo;

import java.util.List;

/**
 * 优量汇信息流广告
 */
public class GdtNativeAdWrap2 extends AbstractAdWrap {

    public static final String TAG = "GDTNativeAdWrap";
    /**
     * Held for the wrapper's lifetime. destroy and resume forward to it, and each use is
     * null-checked.
     */
    private NativeUnifiedADData adData;
    /**
     * Stored by render and used both for the rendered callback and for the dislike click, so the
     * listener from the latest render call is the one notified.
     */
    private AdRenderListener closeListener;

    private NativeAdContainer adContainer;

    private BaseNativeRenderer renderer;

    public GdtNativeAdWrap2(AdRequestQueue adRequest,
                            NativeUnifiedADData adData) {
        super(adRequest);
        this.adData = adData;
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    // 根据应用下载状态刷新按钮文字
    public void updateInstallButtonText(){
        // Does nothing until render has created the renderer, so a status change that arrives
        // earlier is ignored.
        if (null != adData && null != renderer) {
            TextView interactionBtn = renderer.getInstallButton();  //和render里面对应起来
            if (adData.isAppAd()) {
                // For app ads the status code picks the label: 0 download, 1 launch, 2 update, 4
                // progress, 8 install, 16 download failed, retry. Any other code, and any non-app
                // ad, shows browse.
                switch (adData.getAppStatus()) {
                    case 0:
                        interactionBtn.setText("下载");
                        break;
                    case 1:
                        interactionBtn.setText("启动");
                        break;
                    case 2:
                        interactionBtn.setText("更新");
                        break;
                    case 4:
                        // Shows the current progress as a percent; for example, progress 37 gives
                        // "37%".
                        interactionBtn.setText(adData.getProgress() + "%");
                        break;
                    case 8:
                        interactionBtn.setText("安装");
                        break;
                    case 16:
                        interactionBtn.setText("下载失败，重新下载");
                        break;
                    default:
                        interactionBtn.setText("浏览");
                        break;
                }
            }else{
                interactionBtn.setText("浏览");

            }
        }
    }

    public AdTraceInfo getRetryCount() {
        // Builds trace info from GdtAdLoader using this ad's source, id and scene description.
        return GdtAdLoader.getInstance().buildLoadResult(getAdSource(), getAdId(), getAdSceneDesc());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        if (adData != null) {
            adData.resume();
        }
    }

    private void bindAndRender(Context context) {
        // Must run after bindView, because the click views are the fields that bindView fills. The
        // third bindAdToView argument is passed as null.
        List<View> clickableViews = renderer.getClickViews();
        adData.bindAdToView(context, adContainer, null, clickableViews);
        // Exposure and click each report their own event code, errors are only logged, and status
        // changes refresh the install button text.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                android.util.Log.d(TAG, "广告曝光");
                reportEvent("9000000041");
            }

            @Override
            public void onADClicked() {
                android.util.Log.d(TAG, "广告被点击");
                reportEvent("9000000042");

            }

            @Override
            public void onADError(AdError error) {
                android.util.Log.d(TAG, "错误回调 error code :"
                        + error.getErrorCode() + "  error msg: "
                        + error.getErrorMsg());

            }

            @Override
            public void onADStatusChanged() {
                android.util.Log.d(TAG, "广告状态变化");
                updateInstallButtonText();
            }
        });
        // Called once here so the button shows the current status right away, before any
        // status-change event.
        updateInstallButtonText();
        renderer.updateCloseButton();
        // The click handler is attached only if the dislike view is visible at this moment; making
        // it visible later leaves it without this listener.
        View dislikeView = renderer.getDislikeView();
        if (null != dislikeView && dislikeView.getVisibility() == View.VISIBLE) {
            // On click the container is removed from its parent, which requires it to be attached
            // to one by then. Then an event is reported and the stored listener's onRenderStart is
            // called.
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ((ViewGroup) adContainer.getParent()).removeView(adContainer);
                    reportEvent("9000000043");
                    if (closeListener != null){
                        closeListener.onRenderStart();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void render(Context context, AdRenderListener listener) {
        // Without ad data nothing happens and the listener is never called.
        if (adData == null) {
            return;
        }
        closeListener = listener;
        // The renderer is chosen only while no container exists; the factory gets ad2 and the
        // fixed string "8".
        if (adContainer == null) {
            renderer =
                    NativeRendererFactory.createRenderer(ad2, "8");
        }
        // The yes/no style marks the wrapper as attached; other styles leave that flag unchanged.
        if (renderer instanceof NativeRenderStyle2YesNo){
            setAttached(true);
        }
        // A null renderer from the factory means no view and no onRendered callback. After a
        // successful pass the container exists, so later calls skip this block.
        if (adContainer == null && renderer != null) {
            View view =
                    LayoutInflater.from(context).inflate(renderer.getLayoutId(), null);
            renderer.bindView(context, view, new GdtNativeAdInfo(ad2, adData));
            adContainer = new NativeAdContainer(context);
            adContainer.addView(view);
            this.bindAndRender(context);
            // The listener must be non-null here, since it is called without a check; position is
            // passed through as is.
            closeListener.onRendered(adContainer, position);
        }
    }

    private void reportEvent(String actionEvent) {
        // Every success report uses the fixed string "11" together with the ad2 value.
        GdtAdLoader.getInstance().reportSuccess(actionEvent, "11",
                ad2);
    }

    private void reportError(AdError errorCode) {
        GdtAdLoader.getInstance().reportError("11", ad2,
                errorCode);
    }

    private void reportDuration(long costTime) {
        GdtAdLoader.getInstance().reportTimeCost("11", ad2,
                costTime);
    }
}
