package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import app.lifecycle.ActivityStackManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationManageActivityTest {

    private ServiceController<OptNotificationService> listenerService;

    /** The connected listener is kept in a static field; destroying the service clears it. */
    @After
    public void tearDown() {
        listenerService.destroy();
    }

    @Test
    public void theCleanerClearsTheListenersNotificationsAndShowsTheCount() {
        Application app = RuntimeEnvironment.getApplication();
        // What the SDK start (after the consent) leaves for the result page's ad reports.
        ActivityStackManager.getInstance().setApplication(app);
        // The user has granted notification access, and the listener is connected.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, OptNotificationService.class).flattenToString());
        listenerService = Robolectric.buildService(OptNotificationService.class).create();
        OptNotificationService service = listenerService.get();
        ShadowNotificationListenerService listener = Shadow.extract(service);
        listener.addActiveNotification("com.example.chat", 1, notification(0));
        listener.addActiveNotification("com.example.shop", 2, notification(0));
        String ongoing = listener.addActiveNotification("com.example.music", 3, notification(Notification.FLAG_ONGOING_EVENT));
        String own = listener.addActiveNotification(app.getPackageName(), 4, notification(0));
        service.onListenerConnected();
        assertEquals(2, OptNotificationService.activeCount);

        // Showing the screen runs the count-down to its end.
        NotificationManageActivity activity = Robolectric.buildActivity(NotificationManageActivity.class).setup().get();

        assertArrayEquals(new String[]{ongoing, own}, keys(service.getActiveNotifications()));
        assertEquals(0, OptNotificationService.activeCount);
        assertEquals("已清理 2 条通知", ((TextView) activity.findViewById(R.id.tv_clean_info)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_notification_count)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_result)
                instanceof CommonCleanResultFragment);
    }

    private static Notification notification(int flags) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").build();
        notification.flags |= flags;
        return notification;
    }

    private static String[] keys(StatusBarNotification[] notifications) {
        String[] keys = new String[notifications.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = notifications[i].getKey();
        }
        return keys;
    }
}
