package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.lanlevio.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void thePageLoadsTheUrlItWasGiven() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.start(app, "http://127.0.0.1/privacy.html", "Privacy");
        Intent started = shadowOf(app).getNextStartedActivity();

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(web).getLastLoadedUrl());
        // No URL, no page: start opens nothing.
        WebViewActivity.start(app, "", "Privacy");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
