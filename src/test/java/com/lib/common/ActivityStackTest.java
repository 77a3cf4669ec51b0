package com.lib.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void finishAllActivitiesAlsoFinishesAnActivityInTheBackStack() {
        ActivityController<Activity> below = Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(Activity.class).setup();
        below.pause().stop();

        ActivityStack.getInstance().finishAllActivities();

        assertTrue(below.get().isFinishing());
    }
}
