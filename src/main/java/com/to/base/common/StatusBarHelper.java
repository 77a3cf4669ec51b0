package com.to.base.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays pages out under a transparent status bar and pads views down by the status bar height.
 */
public class StatusBarHelper {

    /**
     * Makes the status bar transparent and lets the page draw under it (from API 21; on 19 and
     * 20 the bar is made translucent instead).
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Pads the view with the given id (0: the page's root view) down by the status bar height
     * plus extraTop pixels.
     */
    public static void setStatusBarPadding(Activity activity, int viewId, int extraTop) {
        View view;
        if (viewId != 0) {
            view = activity.findViewById(viewId);
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            view = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        }
        if (view != null) {
            padTop(view, getStatusBarHeight(activity) + extraTop);
        }
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        padTop(view, getStatusBarHeight(context));
    }

    /**
     * Adds to the top padding; a view of fixed height grows by the same amount so its content
     * keeps its room.
     */
    private static void padTop(View view, int extra) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += extra;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + extra,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
