package com.lanlevio.cleaner.function.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.lanlevio.cleaner.R;

import java.util.List;

import app.ui.lockscreen.AccelerateResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void aTapOnTheWidgetOpensTheSpeedUpScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

        int id = host.createWidget(WidgetProvider.class, R.layout.cleaner_app_widget);
        host.getViewFor(id).findViewById(R.id.root).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent click = sent.get(0);
        assertEquals("app_widget_click_action", click.getAction());
        assertEquals(WidgetProvider.class.getName(), click.getComponent().getClassName());
        assertTrue(WidgetManager.getInstance().isWidgetAdded());
        // The click comes back to the provider, which opens the speed-up screen in a task of its own.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccelerateResultActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("intent_key_auto", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
