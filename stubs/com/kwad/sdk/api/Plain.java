// Stand-in helper for the Kuaishou ad SDK stand-ins in this package: the main-thread handler that
// answers loads and shows, and the plain text view the ads show.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Plain {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Error code of a load whose position id is not a valid one. */
    static final int ERROR_BAD_POS_ID = -1;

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
}
