package app.remoteconfig;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.to.base.common.CryptoUtils;
import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;
import final_.break_.switch_.service.SdkState;

public class RewardVideoHookConfig {

    private static final String TAG = "RewardVideoHoConfig";

    public boolean hookEnabled;
    public int hookCount;
    public int hookHours;
    public Map<String, String> hookScenes;

    public static RewardVideoHookConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        RewardVideoHookConfig config = new RewardVideoHookConfig();
        try {
            JSONObject jsonRoot = new JSONObject(json);
            config.hookEnabled = jsonRoot.optInt(CryptoUtils.decrypt("")) == 1;
            config.hookCount = jsonRoot.optInt(CryptoUtils.decrypt(""));
            config.hookHours = jsonRoot.optInt(CryptoUtils.decrypt(""));
            JSONObject hookScenesJson = jsonRoot.optJSONObject(CryptoUtils.decrypt(""));
            if (hookScenesJson != null) {
                Map<String, String> hookScenes = new HashMap<>();
                Iterator<String> iterator = hookScenesJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    hookScenes.put(key, hookScenesJson.optString(key));
                }
                config.hookScenes = hookScenes;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public String getHookSceneId(String hookScene) {
        if (hookEnabled && hookScenes.containsKey(hookScene)) {
            String hookSceneId = hookScenes.get(hookScene);
            // Hook while still within the configured number of hours since the first init
            if (hookHours > 0) {
                long firstInitTime = SdkState.getFirstInitTime();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - firstInitTime <= hookHours * 60 * 60 * 1000) {
                    Logger.debug("ToSdk", TAG, "hookHours", hookHours, hookScene, "hookSceneId", hookSceneId);
                    return hookSceneId;
                }
            }
            // Otherwise hook until the stored hook count reaches the configured limit
            if (hookCount > 0) {
                int hookCountReal = PrefsHelper.getInstance("sp_name_common")
                        .getIntOrDefault("sp_key_reward_video_hook_count", 0);
                if (hookCountReal < hookCount) {
                    Logger.debug("ToSdk", TAG, "hookCount", hookCountReal, hookCount, hookScene, "hookSceneId", hookSceneId);
                    return hookSceneId;
                }
            }
        }
        return null;
    }
}
