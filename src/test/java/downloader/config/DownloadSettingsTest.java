package downloader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadSettingsTest {

    private static void global(String json) throws Exception {
        final JSONObject global = new JSONObject(json);
        DownloadComponents.setRemoteConfig(() -> global);
    }

    @Test
    public void taskJsonOverridesTheGlobalOneUnlessTheKeyIsDisabled() throws Exception {
        global("{\"retry\":1,\"timeout\":10,\"disabled_task_keys\":{\"timeout\":1}}");
        DownloadSettings task = DownloadSettings.forJson(new JSONObject("{\"retry\":5,\"timeout\":99}"));

        assertEquals(5, task.getInt("retry"));
        assertEquals(10, task.getInt("timeout"));
        assertEquals("fallback", task.getString("missing", "fallback"));
    }

    @Test
    public void bugfixFlagsFallFromTheTaskToTheGlobalConfig() throws Exception {
        global("{\"bugfix\":{\"x\":1,\"default\":1}}");
        DownloadSettings taskDefaultOff = DownloadSettings.forJson(new JSONObject("{\"bugfix\":{\"default\":0}}"));
        DownloadSettings taskSetsY = DownloadSettings.forJson(new JSONObject("{\"bugfix\":{\"y\":2}}"));

        assertFalse(taskDefaultOff.getBoolean("x"));
        assertFalse(taskSetsY.getBoolean("y", true));
        assertTrue(DownloadSettings.empty().getBoolean("x"));
        assertTrue(DownloadSettings.empty().getBoolean("unknown"));
    }
}
