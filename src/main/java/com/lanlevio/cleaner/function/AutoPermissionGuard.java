package com.lanlevio.cleaner.function;

import android.app.Activity;

import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.function.ads.FirstShowAds;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.to.base.common.PrefsHelper;

import app.remoteconfig.RemoteConfig;

/**
 * Start-up steps of the main screen, run through the callbacks the activity implements: the main
 * content is opened (once), and, when the remote config has the dynamic wallpaper on and it was
 * never set, the keep-alive wallpaper is asked for; once it is set the permission wall (the
 * speed-up result) follows.
 */
public class AutoPermissionGuard {

    public interface AccessibilityCallback {
        /**
         * The main content may be shown.
         */
        void openAccessibilityPage();

        /**
         * The keep-alive wallpaper was set.
         */
        void showPermissionWall();

        /**
         * Asks for the keep-alive wallpaper; the listener hears whether it was set.
         */
        void startKeepLive(com.fanjun.keeplive.final__2 listener);
    }

    private final AccessibilityCallback callback;
    private boolean pageOpened;
    private boolean wallpaperRequested;

    public AutoPermissionGuard(Activity activity) {
        this.callback = (AccessibilityCallback) activity;
    }

    /**
     * Called for every intent the main screen gets. disablePaper: the intent asks not to offer
     * the wallpaper this time.
     */
    public void requestWallpaperPermission(boolean disablePaper) {
        if (!pageOpened) {
            pageOpened = true;
            callback.openAccessibilityPage();
        }
        if (disablePaper || wallpaperRequested || !RemoteConfig.isDynamicWallpaperOn()) {
            return;
        }
        final PrefsHelper prefs = PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE);
        if (prefs.getBoolean(SpKeys.KEY_AUTO_SHOW_WALL_PAPER)) {
            return;
        }
        wallpaperRequested = true;
        UmengEvent.create("show_auto_permission_wall_paper").send();
        FirstShowAds.getInstance().showWallpaper();
        callback.startKeepLive(new com.fanjun.keeplive.final__2() {
            @Override
            public void interface__5() {
                prefs.putBoolean(SpKeys.KEY_AUTO_SHOW_WALL_PAPER, true);
                UmengEvent.create("set_auto_permission_wall_paper_succeed").send();
                callback.showPermissionWall();
            }

            @Override
            public void final__4() {
                // Not set: asked again the next time the main screen is created.
            }
        });
    }
}
