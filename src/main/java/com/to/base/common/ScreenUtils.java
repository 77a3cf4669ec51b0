/*
 * Gathers display metrics into static fields so other code can read screen size, density, status
 * bar height and navigation bar size without a Context. initScreenInfo has to run first: it sets
 * density, the usable size of the default display, the full size through a reflective getRealSize
 * call and the touch slop. It then derives navigation bar sizes from the gaps between full and
 * usable sizes and, once, the status bar height from a platform resource. Until it runs, readers
 * see defaults such as density 1 and sizes of zero, and several results also depend on flags in
 * MachineUtils.
 */
package com.to.base.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Starts at 1 so dp and px conversions work before initScreenInfo, treating the two units as
     * equal.
     */
    public static float density = 1;
    public static int densityDpi;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Full display size, filled by getRealSize, or copied from the usable size when reflection
     * fails.
     */
    private static int realWidth;
    private static int realHeight;
    private static int landscapeNavBarWidth;
    private static int portraitNavBarHeight;
    /**
     * Fallback status bar height in dp, and the base of the limits checked in initStatusBarHeight.
     */
    private static final int defaultStatusBarDp = 25;
    /**
     * -1 means not computed; initScreenInfo calls initStatusBarHeight only while the value is
     * negative, so it is computed once, even when the result is 0.
     */
    public static int statusBarHeight = -1;
    /**
     * Default kept until ViewConfiguration supplies the scaled touch slop.
     */
    public static int touchSlop = 15;
    /**
     * Set in initNavBar from getNavBarMode: 1 when the full width exceeds the usable width,
     * otherwise 2.
     */
    public static int navBarMode;

    private static Point screenSize = new Point();

    public final static int orientationLandscape = Configuration.ORIENTATION_LANDSCAPE;

    public final static int orientationPortrait = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Reflection handles kept across calls of getRealWidth and getRealHeight so they are looked up
     * once.
     */
    private static Class displayClass = null;

    private static Method getRealWidthMethod = null;

    private static Method getRealHeightMethod = null;

    public static int defaultDensityDpi;

    private static void initStatusBarHeight(Context context) {
        Object dimenInstance = null;
        Field field = null;

        try {
            // The field read later holds a resource id, which is then resolved to a pixel size
            // through the context resources.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();

            if (MachineUtils.hasLargeStatusBar()) {
                try {
                    field = dimenClass.getField("status_bar_height_large");
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
            }

            // The normal field is used when the large one was not wanted or could not be found.
            if (field == null) field = dimenClass.getField("status_bar_height");

        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        if (field != null && dimenInstance != null) {
            try {
                int sbId = Integer.parseInt(field.get(dimenInstance).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(sbId);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }

        // Example at density 2: the default is 50 px; on a notch screen a height above 50 becomes
        // 0, otherwise a height of 0 or less, or above 100, becomes 50.
        if (MachineUtils.isNotchScreen(context) && statusBarHeight > dpToPx(defaultStatusBarDp)) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0 || statusBarHeight > dpToPx(defaultStatusBarDp * 2)) {
            // 小于等于0或者竟然大于普通状态栏2倍一定是有问题
            statusBarHeight = dpToPx(defaultStatusBarDp);
        }
    }

    public static boolean isPortrait() {
        // Uses the full size from the last initScreenInfo, not the current configuration; a square
        // display counts as not portrait.
        return realHeight > realWidth;
    }

    public static boolean hasNavBar() {
        // True when decorations take space on either axis, as measured by the last initScreenInfo.
        return realHeight > screenHeight || realWidth > screenWidth;
    }

    public static int getScreenWidth() {
        // The full width is returned when MachineUtils.hasNavBarLayout is set, otherwise the
        // usable width.
        if (MachineUtils.hasNavBarLayout) {
            return realWidth;
        } else {
            return screenWidth;
        }
    }

    public static int getScreenHeight() {
        if (MachineUtils.hasNavBarLayout) {
            return realHeight;
        } else {
            return screenHeight;
        }
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to nearest for non-negative values: 10 dp at density
        // 2.75 is 27.5, plus 0.5, giving 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPxNoRound(float dp) {
        // Truncates instead, so 10 dp at density 2.75 gives 27.
        return (int) (dp * density);
    }

    public static int pxToDp(float pxValue) {
        // Rounds the same way: 100 px at density 3 is 33.33, plus 0.5 gives 33.
        return (int) (pxValue / density + 0.5f);
    }

    public static int pxToDpNoRound(float pxValue) {
        return (int) (pxValue / density);
    }

    public static int getStatusBarHeight(Context context) {
        // Returns the cached value without using the context, so it reads -1 unless initScreenInfo
        // has already run.
        return statusBarHeight;
    }

    public static int getNavBarWidth() {
        // Non-zero only when MachineUtils reports a navigation bar layout and the bar is shown.
        if (MachineUtils.hasNavBarLayout && MachineUtils.isNavBarShown()) {
            return landscapeNavBarWidth;
        } else {
            return 0;
        }
    }

    public static int getNavBarHeight() {
        if (MachineUtils.hasNavBarLayout && MachineUtils.isNavBarShown()) {
            return portraitNavBarHeight;
        } else {
            return 0;
        }
    }

    public static void initNavBar(Context context) {
        // Both gaps are taken whatever the orientation; with a bottom bar, full 1080x2340 and
        // usable 1080x2214 give a width gap of 0 and a height gap of 126.
        landscapeNavBarWidth = realWidth - screenWidth;
        portraitNavBarHeight = realHeight - screenHeight;
        navBarMode = getNavBarMode();
    }

    public static int getNavBarMode() {
        // A width gap means the bar sits at the side (1); anything else, including no bar at all,
        // gives 2.
        return realWidth > screenWidth ? 1 : 2;
    }

    @SuppressLint("NewApi")
    public static void initScreenInfo(Context context) {
        // Returns with every field unchanged when there is no context or no resources.
        if (context == null || context.getResources() == null) return;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        densityDpi = dm.densityDpi;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();

        // MachineUtils.useSizeApi chooses between getSize and the older getWidth and getHeight;
        // both give the size available to the app.
        if (MachineUtils.useSizeApi) {
            defaultDisplay.getSize(screenSize);
            screenWidth = screenSize.x;
            screenHeight = screenSize.y;
        } else {
            screenWidth = defaultDisplay.getWidth();
            screenHeight = defaultDisplay.getHeight();
        }

        try {
            Class<?> c = Class.forName("android.view.Display");
            Point point = new Point();
            // If the call fails, the full size is set to the usable size, so hasNavBar is false
            // and both bar sizes become 0.
            Method getRealSize = c.getMethod("getRealSize", Point.class);
            getRealSize.invoke(defaultDisplay, point);
            realWidth = point.x;
            realHeight = point.y;
        } catch (Throwable ex) {
            realWidth = screenWidth;
            realHeight = screenHeight;
        }

        try {
            ViewConfiguration conf = ViewConfiguration.get(context);
            if (conf != null) {
                touchSlop = conf.getScaledTouchSlop();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Must follow the size setup above, since the bar sizes are the gaps between the full and
        // usable sizes.
        initNavBar(context);

        // Comes last because its checks call dpToPx, which needs the density set at the top.
        if (statusBarHeight < 0) initStatusBarHeight(context);
    }

    /**
     * Queries the display on each call instead of reading the cached realWidth; falls back to
     * screenWidth with no context, on any exception, or when the call gives 0.
     */
    public static int getRealWidth(Context context) {
        int realWidth = 0;

        if (context != null) {
            try {
                WindowManager wm =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();

                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }

                if (getRealWidthMethod == null) {
                    getRealWidthMethod = displayClass.getMethod("getRealWidth");
                }

                realWidth = (Integer) getRealWidthMethod
                        .invoke(display);
            } catch (Exception ignored) {

            }
        }

        if (realWidth == 0) {
            return ScreenUtils.screenWidth;
        }

        return realWidth;
    }

    /**
     * Same as getRealWidth but for height, with screenHeight as the fallback.
     */
    public static int getRealHeight(Context context) {
        int realHeight = 0;

        if (context != null) {
            WindowManager wm =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }

                if (getRealHeightMethod == null) {
                    getRealHeightMethod = displayClass.getMethod("getRealHeight");
                }

                realHeight = (Integer) getRealHeightMethod
                        .invoke(display);
            } catch (Exception ignored) {

            }
        }

        if (realHeight == 0) {
            return ScreenUtils.screenHeight;
        }

        return realHeight;
    }

}
