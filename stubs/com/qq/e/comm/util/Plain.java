// Stand-in helper for the GDT (Tencent Youlianghui) ad SDK stand-ins under com.qq.e: the
// main-thread handler that answers loads and shows, and the plain text view the ads show.
package com.qq.e.comm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class Plain {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Error code of a load whose position id is empty. */
    public static final int ERROR_NO_POS_ID = -1;
    /** Error code of a show or a bind that the ad cannot serve. */
    public static final int ERROR_NOT_SERVED = -2;

    private Plain() {
    }

    public static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Runs once, the first time the view is attached to a window (the ad is on screen). */
    public static void onFirstAttach(final View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            MAIN.post(shown);
            return;
        }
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
