// Stand-in for the GDT ad SDK class com.qq.e.ads.splash.SplashAD. Plain stand-in: no network;
// fetchAdOnly answers on the main thread (onADLoaded, or onNoAD for an empty position id); showAd
// puts a text view with the position id into the container, reports onADPresent and onADExposure,
// ticks each second and reports onADDismissed after SHOW_MILLIS; a tap reports onADClicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;

public class SplashAD {
    static final long SHOW_MILLIS = 3000;
    static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean fetched;
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                listener.onADTick(remaining);
                remaining -= 1000;
                Plain.MAIN.postDelayed(this, 1000);
            } else {
                listener.onADDismissed();
            }
        }
    };

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(Plain.ERROR_NO_POS_ID, "pos id is empty"));
                } else {
                    fetched = true;
                    listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
                }
            }
        });
    }

    public void showAd(final ViewGroup container) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!fetched || container == null) {
                    listener.onNoAD(new AdError(Plain.ERROR_NOT_SERVED, "no ad fetched to show"));
                    return;
                }
                View view = Plain.view(activity, posId);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        Plain.MAIN.removeCallbacks(tick);
                    }
                });
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                remaining = SHOW_MILLIS;
                tick.run();
            }
        });
    }
}
