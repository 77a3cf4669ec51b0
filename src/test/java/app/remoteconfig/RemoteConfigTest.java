package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.to.base.common.PrefsHelper;
import com.to.tosdk.LocalSdk;
import com.to.tosdk.LocalStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

/** The remote config fetched at the SDK's start, against the backend stand-in (see LocalStart). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = LocalStart.SANDBOX)
public class RemoteConfigTest {

    private LocalBackend server;
    private PrefsHelper store;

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
        store = PrefsHelper.getInstance("to_sdk_sp_name_ad_config");
    }

    @After
    public void tearDown() {
        LocalStart.stop(server);
    }

    /**
     * The config's keys are hidden strings that read blank here, so one entry feeds every field:
     * a URL fills the text fields and leaves the switches at their default (on), 0 turns them off.
     */
    private void serve(String config) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "remote_config.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        server.configFile(file);
    }

    private int loaded() {
        int n = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += RemoteConfig.ACTION_CONFIG_LOADED.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theConfigReachesPrefsAndItsGetters() throws Exception {
        serve("{\"\": \"${server}/speedtest.bin\"}");
        LocalStart.agree(server);
        LocalSdk.waitFor(() -> loaded() == 1);

        String url = server.baseUrl() + "speedtest.bin";
        assertEquals(url, store.getString("sp_key_download_speed_test_url"));
        assertEquals(url, RemoteConfig.getSpeedTestUrl());
        assertTrue(RemoteConfig.isFlowInfoSwitchOn());

        // The 8-hourly refresh (ConfigUpdateTimer) fetches again.
        serve("{\"\": 0}");
        RemoteConfig.fetchConfig(null);
        LocalSdk.waitFor(() -> loaded() == 2);

        assertFalse(store.getBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH"));
        assertFalse(RemoteConfig.isFlowInfoSwitchOn());
        assertEquals("0", RemoteConfig.getSpeedTestUrl());
    }

    @Test
    public void aServerErrorKeepsTheCachedConfig() throws Exception {
        String cached = server.baseUrl() + "cached.bin";
        store.commitString("sp_key_download_speed_test_url", cached);
        store.commitBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH", false);
        server.failApi("getPayOldClientConfig", 500);

        LocalStart.agree(server);
        // The failure is reported with its code.
        LocalSdk.waitFor(() -> {
            for (LocalBackend.Call call : server.calls()) {
                if (call.api.equals("doDotAction") && "500".equals(call.param.get("b1"))) {
                    return true;
                }
            }
            return false;
        });

        assertEquals(0, loaded());
        assertEquals(cached, store.getString("sp_key_download_speed_test_url"));
        assertEquals(cached, RemoteConfig.getSpeedTestUrl());
        assertFalse(RemoteConfig.isFlowInfoSwitchOn());
    }
}
