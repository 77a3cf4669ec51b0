// Stand-in for the TopOn (AnyThink) mediation SDK class of one loaded native ad (NativeAd), under the
// obfuscated names the project uses: interface__9 = event listener, interface__10 = close listener,
// interface__5 = render, interface__8 = prepare (click views), interface__12 = destroy, switch__5 =
// resume, synchronized__5 = pause. Plain stand-in: no mediated network (network id 0, ad info null);
// the ad reports shown once its view is on screen, clicked on a tap of a click view, and closed on a
// tap of the close view given in the material's extra info. It has no video.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class break_ {
    /** Network id of the ad's source: the stand-in mediates no network. */
    static final int NETWORK_FIRM_ID = 0;

    private final com.anythink.nativead.switch_.final_.interface__2 material;
    private finally__2 eventListener;
    private synchronized__2 closeListener;
    private boolean destroyed;

    break_(Context context, String placementId) {
        material = new com.anythink.nativead.switch_.final_.interface__2(context, placementId, placementId);
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /** event listener */
    public void interface__9(finally__2 listener) {
        this.eventListener = listener;
    }

    /** close listener */
    public void interface__10(synchronized__2 listener) {
        this.closeListener = listener;
    }

    /** render: the renderer makes the view and fills it; it becomes the only child of adView. */
    public void interface__5(ATNativeAdView adView,
                             final__2<com.anythink.nativead.switch_.final_.interface__2> renderer) {
        View view = renderer.interface__5(adView.getContext(), NETWORK_FIRM_ID);
        renderer.interface__6(view, material);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.removeAllViews();
        adView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** prepare: wires clicks (the whole ad view when no click views are given), close and show. */
    public void interface__8(final ATNativeAdView adView, List<View> clickViews,
                             FrameLayout.LayoutParams choiceParams) {
        List<View> views = clickViews == null ? Collections.<View>singletonList(adView) : clickViews;
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null && !destroyed) {
                        eventListener.interface__7(adView, null);
                    }
                }
            });
        }
        com.anythink.nativead.switch_.final_.interface__2.interface__3 extra = material.getExtraInfo();
        if (extra != null && extra.getCloseView() != null) {
            extra.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null && !destroyed) {
                        closeListener.interface__5(adView, null);
                    }
                }
            });
        }
        final Runnable shown = new Runnable() {
            @Override
            public void run() {
                if (eventListener != null && !destroyed) {
                    eventListener.final__5(adView, null);
                }
            }
        };
        if (adView.isAttachedToWindow()) {
            adView.post(shown);
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    adView.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** destroy */
    public void interface__12() {
        destroyed = true;
        eventListener = null;
        closeListener = null;
    }

    /** resume: nothing plays */
    public void switch__5() {
    }

    /** pause: nothing plays */
    public void synchronized__5() {
    }
}
