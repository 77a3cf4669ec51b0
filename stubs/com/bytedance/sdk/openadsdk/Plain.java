// Stand-in helper for the Pangle (ByteDance) ad SDK stand-ins in this package: the main-thread
// handler that answers loads and shows, and the plain text view that every ad here shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class Plain {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A plain ad opens a landing page: no download, no dial. */
    static final int INTERACTION_LANDING_PAGE = 3;
    /** A plain ad is one large picture slot with title and text. */
    static final int IMAGE_MODE_LARGE = 3;

    private Plain() {
    }

    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Runs once, the first time the view is attached to a window (the ad is on screen). */
    static void onFirstAttach(final View view, final Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
