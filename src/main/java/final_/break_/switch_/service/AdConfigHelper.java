/*
 * Keeps ad-slot configuration in three layers: an in-memory LRU of parsed AdsConfig lists, a
 * preferences store holding one JSON array string per ad code, and the SdkApi.getPayPlanScene
 * response that fills that store. fetchAdConfig replaces the whole store. getAdConfigList reads
 * memory first, then the store, and asks for a throttled refetch when nothing is found after a
 * failed fetch. The level getters and hasAdConfig all go through getAdConfigList, sharing the
 * state of the single instance.
 */
package final_.break_.switch_.service;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置Helper
 */
public class AdConfigHelper {

    public static final String TAG = "AdConfigHelper";
    /**
     * Start time of the latest fetch, used by refreshIfStale to space retries more than 60 seconds
     * apart.
     */
    private long lastFetchTime;

    /**
     * 是否已经准备好
     */
    private boolean ready;

    /**
     * 是否强制更新过广告位
     */
    private boolean forcedFetch;

    /**
     * 广告获取失败
     */
    private boolean fetchFailed;
    /**
     * Parsed lists per ad code; the LruCache keeps at most 20 codes, counting each list as one
     * entry.
     */
    private LruCache<String, LinkedList<AdsConfig>> adCache = new LruCache<>(20);
    /**
     * Per ad code: true when the stored array redirected through its b5 code to a non-empty list,
     * false when the code's own entries were parsed.
     */
    private Map<String, Boolean> hasConfigCache = new HashMap<>();

    static class SingletonHolder {
        private static final AdConfigHelper instance = new AdConfigHelper();
    }

    public static AdConfigHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取二级广告配置
     *
     * @param adCode 广告位code
     * @return 广告ID, 空字符串不是null
     */
    public String getSecondaryAdConfig(String adCode) {
        return findAdConfigValue(adCode, "2");
    }

    /**
     * 获取一级广告配置
     *
     * @param adCode 广告位code
     * @return 广告ID, 空字符串不是null
     */
    public String getPrimaryAdConfig(String adCode) {
        return findAdConfigValue(adCode, "1");
    }

    /**
     * 获取三级广告配置
     *
     * @param adCode 广告位code
     * @return 广告ID, 空字符串不是null
     */
    public String getTertiaryAdConfig(String adCode) {
        return findAdConfigValue(adCode, "3");
    }

    /**
     * 获取广告配置 - 包括原始数据
     *
     * @param adCode 广告位code
     * @return 广告配置
     */
    @Nullable
    public LinkedList<AdsConfig> getAdConfigList(String adCode) {
        // A null or empty code skips both lookups and yields null.
        LinkedList<AdsConfig> found = null;
        if (!TextUtils.isEmpty(adCode)) {
            found = adCache.get(adCode);
        }
        if (found == null && !TextUtils.isEmpty(adCode)) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance("sp_name_tosdk_ad_config");
            String json = prefsHelper.getString(adCode);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    int count = array.length();
                    // 广告位配置:
                    if (count > 0) {
                        JSONObject jsonObject = array.getJSONObject(0);
                        String b5 = jsonObject.optString("b5");
                        // A non-empty b5 on the first element, other than the literal text null,
                        // names another ad code whose list is resolved recursively and used
                        // instead.
                        if (!TextUtils.isEmpty(b5) && !"null".equals(b5)) {
                            found = getAdConfigList(b5);
                        }
                        // Falls back to this code's own array, skipping elements
                        // AdsConfig.fromJson rejects, so the list can end up empty.
                        if (found == null || found.isEmpty()) {
                            hasConfigCache.put(adCode, false);
                            found = new LinkedList<>();
                            for (int i = 0; i < count; i++) {
                                JSONObject oneObject = array.getJSONObject(i);
                                if (oneObject != null) {
                                    AdsConfig adsConfig = AdsConfig.fromJson(oneObject);
                                    if (adsConfig != null) {
                                        found.add(adsConfig);
                                    }
                                }
                            }
                        } else {
                            hasConfigCache.put(adCode, true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only non-empty lists are cached, so an empty result is parsed again on each call.
            if (found != null && !found.isEmpty()) {
                adCache.put(adCode, found);
            }
        }
        // Only null asks for a refetch: no stored JSON, an empty array, or a JSON error before the
        // fallback list was created. An empty list does not.
        if (found == null) {
            refreshIfStale();
        }
        if (Logger.isEnabled()) {
            if (found == null) {
                Logger.debug("ToSdk", TAG, "getAdConfigList", adCode, "no matching AdConfigList");
            } else {
                Logger.debug("ToSdk", TAG, "getAdConfigList", adCode, found.toString());
            }
        }
        return found;
    }

    /**
     * 获取广告是否准备好
     *
     * @return 是否准备好
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 获取广告配置
     */
    public void fetchAdConfig(boolean force) {
        lastFetchTime = System.currentTimeMillis();
        SdkApi.getPayPlanScene(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String body) {
                if (!TextUtils.isEmpty(body)) {
                    Logger.debug(TAG, "getPayPlanScene", force, forcedFetch);
                    // Once a forced fetch has been applied, later non-forced responses are
                    // ignored; forced responses always apply.
                    if (force || !forcedFetch) {
                        fetchFailed = false;
                        PrefsHelper prefsHelper = PrefsHelper.getInstance("sp_name_tosdk_ad_config");
                        // The store and both caches are wiped first, so codes absent from the new
                        // response disappear.
                        prefsHelper.clear3();
                        adCache.evictAll();
                        hasConfigCache.clear();
                        try {
                            JSONObject json = new JSONObject(body);
                            Iterator<String> keys = json.keys(); // 不会空
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = json.optString(key);
                                // Each top-level key becomes an ad code whose value is kept as a
                                // string, parsed later as a JSON array by getAdConfigList.
                                prefsHelper.putString2(key, value);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set even if parsing stopped partway with a JSONException.
                        ready = true;
                        if (force) {
                            forcedFetch = true;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                fetchFailed = true;
            }
        });
    }

    public boolean hasAdConfig(String adCode) {
        // Reads the list only to fill hasConfigCache; a code still without an entry afterwards,
        // such as one with no stored array, yields false.
        if (!hasConfigCache.containsKey(adCode)) {
            getAdConfigList(adCode);
        }
        Boolean result = hasConfigCache.get(adCode);
        if (result != null) {
            return result;
        }
        return false;
    }

    @NonNull
    private String findAdConfigValue(String adCode, String type) {
        LinkedList<AdsConfig> list = getAdConfigList(adCode);
        if (list == null) {
            return "";
        }
        AdsConfig first = null;
        for (AdsConfig adsConfig : list) {
            if (adsConfig == null) {
                continue;
            }
            if (type.equals(adsConfig.getAdsPlatform())) {
                first = adsConfig;
                break;
            }
        }
        return first == null ? "" : first.chooseAdsId();
    }

    private void refreshIfStale() {
        // Retries, non-forced, only after a failed fetch and once more than 60,000 ms have passed
        // since the last one started.
        if (fetchFailed && System.currentTimeMillis() - lastFetchTime > 60000L) {
            fetchAdConfig(false);
        }
    }
}
