package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.fragment.CommonCleanResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.ActivityStackManager;

@RunWith(RobolectricTestRunner.class)
public class CctvDetectActivityTest {

    @Test
    public void theCheckReachesItsResultWhenTheAnimationEnds() {
        // What the SDK start (after the consent) leaves for the result page's ad reports.
        ActivityStackManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        long start = SystemClock.uptimeMillis();

        // Showing the screen runs its frames: the Lottie file from assets plays (90 frames at
        // 30 fps) and its end hands over to the result.
        CctvDetectActivity activity = Robolectric.buildActivity(CctvDetectActivity.class).setup().get();

        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_result)
                instanceof CommonCleanResultFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fragment_detect).getVisibility());
    }
}
