package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;

import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class FeedbackActivityTest {

    private LocalBackend server;

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @After
    public void tearDown() {
        LocalStart.stop(server);
    }

    @Test
    public void anEmptyTextIsRefusedAndAFilledOneIsSent() throws Exception {
        // The program's start against the backend stand-in: consent, then the SDK.
        server = LocalStart.server();
        LocalStart.agree(server);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView problem = activity.findViewById(R.id.et_problem);
        TextView contact = activity.findViewById(R.id.et_contact_details);
        contact.setText("qq 12345");

        problem.setText("   ");
        submit(activity);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        problem.setText("The scan froze");
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        submit(activity);
        LocalSdk.waitFor(activity::isFinishing);

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        LocalBackend.Call sent = null;
        for (LocalBackend.Call call : server.calls()) {
            if (call.api.equals("doFeedbackInfo")) {
                assertTrue("sent once", sent == null);
                sent = call;
            }
        }
        Map<String, Object> param = sent.param;
        assertEquals("The scan froze", param.get("questionStr"));
        assertEquals("qq 12345", param.get("phoneMsg"));
        // The second type, sent 1-based.
        assertEquals("2", param.get("feedBackType"));
    }

    /** Taps submit; a tap within 500 ms of the last one (on the real clock) is dropped. */
    private static void submit(FeedbackActivity activity) throws InterruptedException {
        Thread.sleep(510);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
