package com.to.tosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LocalBackend;

/** The SDK's start after consent, against the backend stand-in (see LocalStart). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class SdkInitializerTest {

    /** Apis sent at once rather than held for the trace id. */
    private static final List<String> DIRECT = Arrays.asList("doCommonUserInfo", "getInitInfo", "getServerTime",
            "getPayPlanScene", "getJsonParam");

    private LocalBackend server;

    @BeforeClass
    public static void keys() {
        LocalStart.keys(true);
    }

    @AfterClass
    public static void clearKeys() {
        LocalStart.keys(false);
    }

    @Before
    public void setUp() throws Exception {
        server = LocalStart.server();
        LocalStart.agree(server);
    }

    @After
    public void tearDown() {
        LocalStart.stop(server);
    }

    @Test
    public void theIdentityUploadGoesFirstAndTheQueuedCallsFollowWithItsTraceId() {
        // The remote config and the login record are asked for during the start.
        LocalSdk.waitFor(() -> LocalSdk.called(server, "getPayOldClientConfig")
                && LocalSdk.called(server, "doCommonLoginHis"));

        List<LocalBackend.Call> calls = server.calls();
        List<String> apis = new ArrayList<>();
        for (LocalBackend.Call call : calls) {
            apis.add(call.api);
        }
        int upload = apis.indexOf("doCommonUserInfo");
        assertEquals(upload, apis.lastIndexOf("doCommonUserInfo"));
        assertEquals("", calls.get(upload).traceId);
        for (int i = 0; i < calls.size(); i++) {
            LocalBackend.Call call = calls.get(i);
            if (!DIRECT.contains(call.api)) {
                assertTrue(call.api + " before the upload", i > upload);
                assertEquals(call.api, server.traceId(), call.traceId);
                if (call.param.containsKey("traceId")) {
                    assertEquals(call.api, server.traceId(), call.param.get("traceId"));
                }
            }
        }
    }

    @Test
    public void theHeartbeatReportsOnItsIntervalWhileAnActivityIsInFront() throws Exception {
        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        LocalSdk.waitFor(() -> beats().size() >= 2);
        List<LocalBackend.Call> beats = beats();
        assertEquals(String.valueOf(LocalStart.ONLINE_SECONDS), beats.get(0).param.get("b1"));
        long gap = beats.get(1).time - beats.get(0).time;
        assertTrue("beats " + gap + " ms apart", gap > LocalStart.ONLINE_SECONDS * 1000 - 500);

        front.pause().stop();
        Thread.sleep(300);
        int sent = beats().size();
        Thread.sleep(LocalStart.ONLINE_SECONDS * 1000 + 500);
        assertEquals(sent, beats().size());
    }

    private List<LocalBackend.Call> beats() {
        List<LocalBackend.Call> beats = new ArrayList<>();
        for (LocalBackend.Call call : server.calls()) {
            if (call.api.equals("doDotAction") && "1000000037".equals(call.param.get("eventId"))) {
                beats.add(call);
            }
        }
        return beats;
    }
}
