// Stand-in for the TopOn (AnyThink) mediation SDK view com.anythink.banner.api.ATBannerView, under
// the obfuscated member names the project calls (final__4 = destroy, interface__5 = status). Plain
// stand-in: no network, no mediated networks (so the ad info passed is null); loadAd answers on the
// main thread with a text view of the placement id and onBannerLoaded; the banner reports
// onBannerShow once on screen and onBannerClicked on a tap. It does not refresh by itself.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.model.AdStatusInfo;

public class ATBannerView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private boolean loaded;
    private boolean showReported;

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
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText(placementId);
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClicked(null);
                        }
                    }
                });
                removeAllViews();
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                loading = false;
                loaded = true;
                showReported = false;
                if (listener != null) {
                    listener.onBannerLoaded();
                }
                if (isAttachedToWindow()) {
                    reportShow();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            reportShow();
        }
    }

    private void reportShow() {
        if (!showReported) {
            showReported = true;
            if (listener != null) {
                listener.onBannerShow(null);
            }
        }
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
