package com.lib.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen height and status-bar height, and the top padding that keeps a header below a
 * transparent status bar.
 */
public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status-bar height in pixels, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves the header's content below the status bar: the top padding grows by the status-bar
     * height, and so does a fixed layout height. Each call adds the height again, so call it once
     * per view.
     */
    public static void setStatusBarPadding(Context context, View header) {
        if (header == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            header.setLayoutParams(params);
        }
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusBarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
    }

    // The screens call the same padding under these names.

    public static void fitStatusBar(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void applyTopInset(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void applyStatusBarPadding(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void adjustStatusBarPadding(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void adjustHeader(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void adjustForStatusBar(Context context, View header) {
        setStatusBarPadding(context, header);
    }

    public static void adaptStatusBar(Context context, View header) {
        setStatusBarPadding(context, header);
    }
}
