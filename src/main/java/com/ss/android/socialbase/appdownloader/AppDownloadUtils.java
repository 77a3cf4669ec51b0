package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class AppDownloadUtils {

    private AppDownloadUtils() {
    }

    /**
     * dp converted to pixels for the context's screen density, rounded.
     */
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
