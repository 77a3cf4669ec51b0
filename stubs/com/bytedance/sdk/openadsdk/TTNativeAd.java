// Stand-in for the Pangle (ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTNativeAd, the
// base of self-rendered ads. Plain stand-in: registerViewForInteraction reports onAdShow once the
// container is on screen, and a tap on a registered view onAdCreativeClick (creative views) or
// onAdClicked (other click views).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    TTNativeAd() {
    }

    public int getInteractionType() {
        return Plain.INTERACTION_LANDING_PAGE;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (creativeViews == null || !creativeViews.contains(view)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAdClicked(v, TTNativeAd.this);
                            }
                        }
                    });
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdCreativeClick(v, TTNativeAd.this);
                        }
                    }
                });
            }
        }
        Runnable shown = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(TTNativeAd.this);
                }
            }
        };
        if (container.isAttachedToWindow()) {
            Plain.MAIN.post(shown);
        } else {
            Plain.onFirstAttach(container, shown);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
