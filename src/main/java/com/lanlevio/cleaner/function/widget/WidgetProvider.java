package com.lanlevio.cleaner.function.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseApplication;

import app.ui.lockscreen.AccelerateResultActivity;

public class WidgetProvider extends AppWidgetProvider {

    private static final String ACTION_WIDGET_CLICK = "app_widget_click_action";

    @Override
    public void onEnabled(Context context) {
        WidgetManager.getInstance().onWidgetEnabled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Throwable from the base dispatch is swallowed, so a failing callback never
        // propagates out of the broadcast.
        try {
            super.onReceive(context, intent);
            // A tap on the widget opens the speed-up screen, as the notification's button does.
            if (ACTION_WIDGET_CLICK.equals(intent.getAction())) {
                AccelerateResultActivity.start(context, true);
            }
        } catch (Throwable ex) {
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgetViews(context, appWidgetManager, appWidgetIds);

        ensureAppInitialized();

        // Every host update sets the added flag again, not just the first enable.
        WidgetManager.getInstance().markWidgetAdded();
    }

    static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.cleaner_app_widget);

        Intent clickWidgetIntent = new Intent(context, WidgetProvider.class);
        clickWidgetIntent.setAction(ACTION_WIDGET_CLICK);
        // A fixed request code with FLAG_UPDATE_CURRENT gives one shared PendingIntent for all
        // widget instances. Clicks come back to this provider as ACTION_WIDGET_CLICK. Android 12
        // and up require the mutability flag.
        PendingIntent clickWidgetPendingIntent = PendingIntent.getBroadcast(context, 888, clickWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.root, clickWidgetPendingIntent);
        // A full update applies the whole layout, so even a newly placed widget gets the click
        // target on R.id.root.
        appWidgetManager.updateAppWidget(appWidgetIds , remoteViews);
    }

    private void ensureAppInitialized() {
        BaseApplication.getInstance();
    }

    @Override
    public void onDisabled(Context context) {
        WidgetManager.getInstance().onWidgetDisabled();
    }
}
