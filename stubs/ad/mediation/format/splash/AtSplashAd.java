// Stand-in for the TopOn (AnyThink) mediation SDK splash ad (ATSplashAd), under the name and
// package the project uses for it. Plain stand-in: no network and no mediated networks (so the
// ad info passed is null); loadAd answers onAdLoaded on the main thread, or "no fill" for an empty
// placement id; show puts a text view with the placement id into the container, reports onAdShow
// once it is on screen, onAdClick on a tap and onAdDismiss after SHOW_MILLIS.
package ad.mediation.format.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import app.ad.model.AdErrorFactory;

public class AtSplashAd {
    static final long SHOW_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private final AtSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdDismiss(null);
            }
        }
    };

    /**
     * @param defaultRequest the SDK's fallback network request; the project passes none
     * @param fetchAdTimeout load timeout in ms; a plain load answers at once
     */
    public AtSplashAd(Activity activity, String placementId, Object defaultRequest,
            AtSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (listener != null) {
                        listener.onNoAdError(AdErrorFactory.create("4001", "", "No fill."));
                    }
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView view = new TextView(activity);
        view.setText(placementId);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(null);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(null);
                }
                MAIN.postDelayed(dismiss, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MAIN.removeCallbacks(dismiss);
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
