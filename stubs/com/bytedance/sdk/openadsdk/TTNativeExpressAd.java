// Stand-in for the Pangle (ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTNativeExpressAd
// (native, draw and interstitial express ads). Plain stand-in: render builds a text view with the
// code id, sized to the accepted express size, and reports onRenderSuccess on the main thread; the
// view reports onAdShow once on screen and onAdClicked on a tap. showInteractionExpressAd reports
// onAdShow.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private View expressView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    private View expressView() {
        if (expressView == null) {
            View view = Plain.view(context, slot.getCodeId());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    dpToPx(slot.getExpressWidth(), ViewGroup.LayoutParams.MATCH_PARENT),
                    dpToPx(slot.getExpressHeight(), ViewGroup.LayoutParams.WRAP_CONTENT)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
            Plain.onFirstAttach(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(expressView, getInteractionType());
                    }
                }
            });
            expressView = view;
        }
        return expressView;
    }

    private int dpToPx(float dp, int whenUnset) {
        if (dp <= 0) {
            return whenUnset;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void render() {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                View view = expressView();
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.getExpressWidth(), slot.getExpressHeight());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        expressView = null;
    }

    public int getImageMode() {
        return Plain.IMAGE_MODE_LARGE;
    }

    public int getInteractionType() {
        return Plain.INTERACTION_LANDING_PAGE;
    }

    public void showInteractionExpressAd(Activity activity) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(expressView(), getInteractionType());
                }
            }
        });
    }

    /** A plain ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
