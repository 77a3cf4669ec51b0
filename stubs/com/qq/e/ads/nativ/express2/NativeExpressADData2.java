// Stand-in for the GDT ad SDK class com.qq.e.ads.nativ.express2.NativeExpressADData2, one express
// native ad. Plain stand-in: render builds a text view with the position id and reports
// onRenderSuccess on the main thread; the view reports onExposed once on screen and onClick on a tap.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.Plain;

public class NativeExpressADData2 {
    private final Context context;
    private final String posId;
    private final int widthDp;
    private final int heightDp;
    private View adView;
    private AdEventListener listener;

    NativeExpressADData2(Context context, String posId, int widthDp, int heightDp) {
        this.context = context;
        this.posId = posId;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void render() {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    View view = Plain.view(context, posId);
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            px(widthDp, ViewGroup.LayoutParams.MATCH_PARENT),
                            px(heightDp, ViewGroup.LayoutParams.WRAP_CONTENT)));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick();
                            }
                        }
                    });
                    Plain.onFirstAttach(view, new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onExposed();
                            }
                        }
                    });
                    adView = view;
                }
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        });
    }

    private int px(int dp, int whenUnset) {
        if (dp <= 0) {
            return whenUnset;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
        adView = null;
    }
}
