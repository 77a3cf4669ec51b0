package com.lanlevio.cleaner.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.splash.SplashSource;
import com.lanlevio.cleaner.v.a.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.lockscreen.AccelerateResultActivity;
import app.ui.lockscreen.CoolingResultActivity;
import app.ui.lockscreen.NetOptimizeActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    @Test
    public void eachNotificationButtonOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ResidentNotification.registerClickReceiver(app);
        View panel = ForegroundNotifier.buildNotification().contentView.apply(app, new FrameLayout(app));
        // Buttons in source order 1..5; the chat-clean button (3) opens the main screen, which
        // forwards its source to the entry grid.
        int[] buttons = {R.id.ll_notify_clean, R.id.ll_notify_speedup, R.id.ll_notify_wechat,
                R.id.ll_notify_network, R.id.ll_notify_cooling};
        Class<?>[] screens = {MainActivity.class, AccelerateResultActivity.class, MainActivity.class,
                NetOptimizeActivity.class, CoolingResultActivity.class};

        for (int i = 0; i < buttons.length; i++) {
            panel.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("source " + (i + 1), screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == MainActivity.class) {
                assertEquals(i + 1, SplashSource.getSource(started));
            }
        }
    }
}
