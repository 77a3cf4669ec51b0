package com.lanlevio.cleaner.v.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.cleaner.R;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshots are decoded for real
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

        // Two screenshots picked from the gallery.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView shots = activity.findViewById(R.id.recycler_view);
        for (int i = 1; i <= 2; i++) {
            File shot = new File(activity.getCacheDir(), "shot" + i + ".png");
            ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", shot);
            Thread.sleep(510);
            shots.getChildAt(i - 1).findViewById(R.id.iv_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
            String count = i + "/3";
            LocalSdk.waitFor(() -> count.equals(((TextView) activity.findViewById(R.id.tv_screenshot)).getText().toString()));
        }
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
        assertEquals(2, param.get("imgUrl").toString().split(",").length);
    }

    /** Taps submit; a tap within 500 ms of the last one (on the real clock) is dropped. */
    private static void submit(FeedbackActivity activity) throws InterruptedException {
        Thread.sleep(510);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
