/*
 * Stand-in for com.jaeger.library.StatusBarUtil (not served by any registry), under the obfuscated
 * member names the project uses. All of it works on the window's own status bar (API 21+): its
 * color, its icon shade, and laying the content out beneath it, with a given view pushed down by the
 * bar's height.
 */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {

    /** Darkening used by final__7, out of 255. */
    public static final int DEFAULT_ALPHA = 64;

    private StatusBarUtil() {
    }

    /**
     * Colors the status bar with color darkened by statusBarAlpha (0..255, the opacity of black laid
     * over it), and lays the content out beneath the bar.
     */
    public static void final__4(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
        layOutBeneathStatusBar(window);
    }

    /** Dark status bar icons, for a light bar (API 23+). */
    public static void switch__7(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Fully transparent status bar over the content; needOffsetView is pushed below the bar. */
    public static void interface__9(Activity activity, View needOffsetView) {
        final__8(activity, 0, needOffsetView);
    }

    /** Translucent status bar (DEFAULT_ALPHA) over the content; needOffsetView is pushed below it. */
    public static void final__7(Activity activity, View needOffsetView) {
        final__8(activity, DEFAULT_ALPHA, needOffsetView);
    }

    /**
     * Status bar of black at statusBarAlpha (0..255) over the content; needOffsetView gets the bar's
     * height added to its top padding (and to its height when that is fixed), so its background
     * runs under the bar and its content starts below it.
     */
    public static void final__8(Activity activity, int statusBarAlpha, View needOffsetView) {
        final__4(activity, Color.TRANSPARENT, statusBarAlpha);
        if (needOffsetView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int barHeight = statusBarHeight(activity);
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += barHeight;
            needOffsetView.setLayoutParams(params);
        }
        needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + barHeight,
                needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
    }

    private static void layOutBeneathStatusBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** color with black of opacity alpha/255 laid over it (source-over). */
    private static int darken(int color, int alpha) {
        float over = Math.max(0, Math.min(255, alpha)) / 255f;
        float under = Color.alpha(color) / 255f;
        float outAlpha = over + under * (1 - over);
        if (outAlpha == 0f) {
            return Color.TRANSPARENT;
        }
        float keep = under * (1 - over) / outAlpha;
        return Color.argb(Math.round(outAlpha * 255), Math.round(Color.red(color) * keep),
                Math.round(Color.green(color) * keep), Math.round(Color.blue(color) * keep));
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
