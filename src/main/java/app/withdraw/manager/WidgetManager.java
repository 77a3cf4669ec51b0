package app.withdraw.manager;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.to.base.common.PrefKeys;
import com.to.base.common.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lifecycle.ActivityStackManager;
import app.remoteconfig.RemoteConfig;

/**
 * The host app's home-screen widgets that show the withdraw progress. The scenes in which the
 * widget may be offered come from the remote withdraw config, comma separated.
 */
public class WidgetManager {

    private WidgetManager() {
    }

    public static WidgetManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True when the remote config names at least one scene for the widget.
     */
    public boolean isEnabled() {
        return !TextUtils.isEmpty(RemoteConfig.getWithdrawConfigText());
    }

    /**
     * Asks the launcher to pin the app's widget when the config allows it in this scene. Pinning
     * needs API 26 and a launcher that supports it; otherwise nothing happens.
     */
    public void showWidget(Context context, String scene) {
        if (!isEnabled() || !getScenes().contains(scene) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported()) {
            return;
        }
        List<AppWidgetProviderInfo> providers = getProviders(context);
        if (!providers.isEmpty()) {
            appWidgetManager.requestPinAppWidget(providers.get(0).provider, null, null);
        }
    }

    /**
     * Makes every placed widget of the app redraw, e.g. after the coin balance changed.
     */
    public void refresh() {
        Context context = ActivityStackManager.getApplication();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : getProviders(context)) {
            int[] ids = appWidgetManager.getAppWidgetIds(info.provider);
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(info.provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Opens the app for the given scene: the scene is saved for the app to read, then the app's
     * launch screen is started.
     */
    public void openPage(Context context, String scene) {
        PrefsHelper.getInstance(PrefKeys.withdrawPrefsName).putString2(PrefKeys.currentWidgetScene, scene);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private List<String> getScenes() {
        List<String> scenes = new ArrayList<>();
        for (String scene : Arrays.asList(RemoteConfig.getWithdrawConfigText().split(","))) {
            scenes.add(scene.trim());
        }
        return scenes;
    }

    private List<AppWidgetProviderInfo> getProviders(Context context) {
        List<AppWidgetProviderInfo> result = new ArrayList<>();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return result;
        }
        for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
            if (info.provider != null && context.getPackageName().equals(info.provider.getPackageName())) {
                result.add(info);
            }
        }
        return result;
    }

    private static class Holder {
        private static final WidgetManager INSTANCE = new WidgetManager();
    }
}
