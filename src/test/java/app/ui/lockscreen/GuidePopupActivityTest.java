package app.ui.lockscreen;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidePopupActivityTest {

    @Test
    public void aSourceWithoutGuideStyleClosesThePopup() {
        // No source extra reads as 0, a type that no guide style serves.
        GuidePopupActivity activity = Robolectric.buildActivity(GuidePopupActivity.class, new Intent()).setup().get();

        assertTrue(activity.isFinishing());
    }
}
