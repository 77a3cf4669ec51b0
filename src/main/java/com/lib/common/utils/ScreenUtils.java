/*
 * Caches display metrics in static fields for app-wide use. initScreenMetrics must run first. It
 * fills density, the usable size, the real size, touch slop, nav-bar size and status bar height,
 * and the converters and getters then read those fields. MachineUtils flags decide whether the
 * real or the usable size is reported and whether nav-bar sizes count. getRealWidth and
 * getRealHeight instead query the display on each call, reusing reflective Method lookups.
 */
package com.lib.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.to.base.common.MachineUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 默认状态栏高度
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 25;

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Starts at 1 so the dp/px converters give a 1:1 mapping before initScreenMetrics runs.
     */
    public static float density = 1.0f;
    public static float scaledDensity;
    public static int densityDpi;
    public static int orientation;
    public static int orientationCache;
    private static int realWidth;
    private static int realHeight;
    private static Point sizeCache = new Point();
    /**
     * Stays 15 if ViewConfiguration is unavailable or throws in initScreenMetrics.
     */
    public static int touchSlop = 15;

    /**
     * -1 means not loaded yet. initScreenMetrics loads it only while negative, so later calls keep
     * the first value, even after rotation.
     */
    public static int statusBarHeight = -1;

    /**
     * 导航栏尺寸（真实尺寸与可用尺寸之差）
     */
    private static int navBarHeight;
    private static int navBarWidth;

    @SuppressLint("NewApi")
    public static void initScreenMetrics(Context context) {
        // Without resources nothing can be read, so all fields keep their previous or default
        // values.
        if (context == null || context.getResources() == null) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // MachineUtils.useSizeApi selects Display.getSize; otherwise the older getWidth/getHeight
        // calls are used. Both give the usable area rather than the full panel.
        if (MachineUtils.useSizeApi) {
            display.getSize(sizeCache);
            screenWidth = sizeCache.x;
            screenHeight = sizeCache.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // getRealSize is found by reflection. On any failure the real size equals the usable size,
        // which makes both nav-bar sizes zero and getOrientation report portrait.
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method mGetRealSize = displayClass.getMethod("getRealSize", Point.class);
            Point realSize = new Point();
            mGetRealSize.invoke(display, realSize);
            realWidth = realSize.x;
            realHeight = realSize.y;
        } catch (Throwable e) {
            realWidth = screenWidth;
            realHeight = screenHeight;
        }
        try {
            ViewConfiguration vc = ViewConfiguration.get(context);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Must follow the size reads above, since it subtracts the usable size from the real size.
        computeNavBarSize(context);

        if (statusBarHeight < 0) {
            loadStatusBarHeight(context);
        }
    }

    public static int getScreenWidth() {
        // With a nav-bar layout, the full real size is reported, including the area under the bar.
        return MachineUtils.hasNavBarLayout ? realWidth : screenWidth;
    }

    public static int getScreenHeight() {
        return MachineUtils.hasNavBarLayout ? realHeight : screenHeight;
    }

    public static int pxToDp(float pxValue) {
        // Adding 0.5 rounds to nearest: at density 2.75, 10 px is 3.64, plus 0.5 gives 4.14, so 4
        // dp.
        return (int) (pxValue / density + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static int dpToPxTruncated(float dpValue) {
        // Drops the fraction: at density 1.5, 3 dp gives 4 px, where dpToPx gives 5.
        return (int) (density * dpValue);
    }

    public static int pxToDpTruncated(float pxValue) {
        return (int) (pxValue / density);
    }

    public static int getOrientation() {
        // Landscape is reported only when the real width exceeds the usable width. A screen with
        // no width gap reports portrait even when it is wider than tall, unlike isPortrait, which
        // compares real height and width.
        return realWidth > screenWidth ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }

    public static int getNavBarWidth() {
        // Zero unless MachineUtils reports both a nav-bar layout and a visible bar.
        return MachineUtils.hasNavBarLayout && MachineUtils.isNavBarShown() ? navBarWidth : 0;
    }

    public static int getNavBarHeight() {
        return MachineUtils.hasNavBarLayout && MachineUtils.isNavBarShown() ? navBarHeight : 0;
    }

    public static boolean isPortrait() {
        return realHeight > realWidth;
    }

    public static void computeNavBarSize(Context context) {
        // Example: a real size of 1080x2340 and a usable size of 1080x2214 give navBarHeight 126
        // and navBarWidth 0.
        navBarHeight = realHeight - screenHeight;
        navBarWidth = realWidth - screenWidth;
        orientationCache = getOrientation();
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @see ScreenUtils#initScreenMetrics(Context)
     */
    public static int getStatusBarHeight(Context context) {
        // Returns the value loaded by initScreenMetrics, or -1 if it has not run; the context
        // argument is not used.
        return statusBarHeight;
    }

    private static void loadStatusBarHeight(Context context) {
        try {
            // Looks up the status bar dimension id in the platform's internal resource class by
            // reflection. The large variant is tried first when MachineUtils reports a large
            // status bar.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object r = c.newInstance();
            Field fd = null;
            if (MachineUtils.hasLargeStatusBar()) {
                try {
                    fd = c.getField("status_bar_height_large");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (fd == null) {
                fd = c.getField("status_bar_height");
            }
            if (r != null && fd != null) {
                // The field holds a resource id, which is resolved to pixels for this context's
                // density.
                int fieldId = Integer.parseInt(fd.get(r).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(fieldId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // In landscape, a height above the 25 dp default becomes 0. Otherwise a missing, zero or
        // over-50 dp value falls back to 25 dp. At density 3 that default is 75 px and the upper
        // bound is 150 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                statusBarHeight > dpToPx(DEFAULT_STATUS_BAR_HEIGHT_DP)) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0 || statusBarHeight > dpToPx(50)) {
            // 取到的高度不合理时使用默认高度
            statusBarHeight = dpToPx(DEFAULT_STATUS_BAR_HEIGHT_DP);
        }

    }

    public static boolean hasNavigationBar() {
        // True when either dimension shows a gap between the real and the usable size.
        return realHeight > screenHeight || realWidth > screenWidth;
    }

    /* reflect begin */
    private static Class displayClass = null;
    /**
     * Looked up on first use and then reused; displayClass is shared with getRealHeight.
     */
    private static Method realWidthMethod = null;
    private static Method realHeightMethod = null;

    public static int getRealWidth(Context context) {
        int width = 0;
        if (context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (realWidthMethod == null) {
                    realWidthMethod = displayClass.getMethod("getRealWidth");
                }
                // Any reflection failure leaves width at 0. That falls back to the cached
                // screenWidth, which is itself 0 before initScreenMetrics.
                width = (Integer) realWidthMethod.invoke(display);
            } catch (Exception ex) {
            }
        }
        return width == 0 ? ScreenUtils.screenWidth : width;
    }


    public static int getRealHeight(Context context) {
        int height = 0;
        if (context != null) {
            // Unlike in getRealWidth, the service and display lookups sit outside the try, so an
            // exception there reaches the caller.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                if (realHeightMethod == null) {
                    realHeightMethod = displayClass.getMethod("getRealHeight");
                }
                height = (Integer) realHeightMethod.invoke(display);
            } catch (Exception ex) {
            }
        }
        return height == 0 ? ScreenUtils.screenHeight : height;
    }
}
