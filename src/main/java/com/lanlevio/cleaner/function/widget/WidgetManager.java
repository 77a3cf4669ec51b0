/*
 * Keeps the home-screen widget's added state in the cleaner_cache preferences under
 * sp_key_widget_added and tells the rest of the app about changes. onWidgetEnabled and
 * markWidgetAdded set the flag, and onWidgetDisabled clears it. Each of them posts an EventBus
 * message, and enable and disable also send an analytics event. requestPinWidget asks the launcher
 * to pin the widget only while the flag is unset.
 */
package com.lanlevio.cleaner.function.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import final_.break_.switch_.userinfo.UserInfoManager;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lib.common.event.EventBus;
import com.lib.common.event.EventMessage;
import com.lib.common.utils.DeviceUtils;
import com.to.base.common.PrefsHelper;
import com.to.base.common.Logger;

public class WidgetManager {

    public static final WidgetManager INSTANCE = new WidgetManager();

    private WidgetManager() {

    }

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    public void onWidgetEnabled() {
        PrefsHelper.getInstance("cleaner_cache").putBoolean("sp_key_widget_added", true);
        EventBus.postMessage(new EventMessage<>(260));
        UmengEvent.create("add_widget_succeed").send();
    }

    public void refreshWidgetState() {
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            app.withdraw.manager.WidgetManager.getInstance().refresh();
        }
        isWidgetAdded();
    }

    public void requestPinWidget(Context context , boolean auto) {
        if (isWidgetAdded()) {
            Logger.info("ToWithdrawManager", "提现widget已经添加，不重复添加");
            return;
        }
        // A pin request only asks the launcher; the flag is set later by the provider callbacks
        // once the widget is actually placed.
        if (Build.VERSION.SDK_INT >= 26 && !DeviceUtils.isBlockedRom()) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
                return;
            }
            try {
                appWidgetManager.requestPinAppWidget(new ComponentName(context, WidgetProvider.class), null, null);
                // The guide event and the auto-request timestamp are recorded only where
                // isPinWidgetSupported says pinning works.
                if (isPinWidgetSupported(context)) {
                    UmengEvent.create("show_widget_guide").send();
                    if (auto){
                        PrefsHelper.getInstance("cleaner_cache").putLong("sp_key_auto_widget_time", System.currentTimeMillis());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as onWidgetEnabled without the analytics event; WidgetProvider calls it on every
     * update.
     */
    public void markWidgetAdded() {
        PrefsHelper.getInstance("cleaner_cache").putBoolean("sp_key_widget_added", true);
        EventBus.postMessage(new EventMessage<>(260));
    }

    public void onWidgetDisabled() {
        PrefsHelper.getInstance("cleaner_cache").putBoolean("sp_key_widget_added", false);
        EventBus.postMessage(new EventMessage<>(261));
        UmengEvent.create("delete_widget_succeed").send();
    }

    public boolean isWidgetAdded() {
        return PrefsHelper.getInstance("cleaner_cache").getBooleanOrDefault("sp_key_widget_added", false);
    }

    public boolean isPinWidgetSupported(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 on, this holds for any supported ROM, or for a special ROM only on API
            // 29 with launcher pin support; for example, a special ROM on API 30 gives false.
            return DeviceUtils.isSupportedRom() || (DeviceUtils.isSpecialRom() && Build.VERSION.SDK_INT == 29 && appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported());
        }
        return false;
    }
}
