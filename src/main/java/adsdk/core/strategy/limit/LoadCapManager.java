/*
 * Counts ad loads per placement within a time window, keeping one record per placement in memory
 * and mirroring it to a preference store as the record's string form. Both methods load a
 * placement's record from the store into the cache on first use. recordLoad starts a new window
 * once more than loadCapTime has passed since its timestamp, then increments and persists the
 * count. isLoadCapReached is true only while the count is at or above loadCapCount and the window
 * is still open. Example: with a count of 3 and a time of 60000, three loads inside a minute block
 * further loads until 60 seconds after the window began.
 */
package adsdk.core.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.LoadCapRecord;
import com.anythink.core.common.base.AdapterConstants;
import com.to.base.common.Logger;

import adsdk.core.strategy.config.AdRequestConfig;
import app.util.PrefsStore;

import java.util.concurrent.ConcurrentHashMap;

public class LoadCapManager {
    final String tag = LoadCapManager.class.getSimpleName();
    private static LoadCapManager instance;
    /**
     * Keyed by placement id; once an entry is cached, stored values are no longer reread.
     */
    ConcurrentHashMap<String, LoadCapRecord> capCache = new ConcurrentHashMap<>();

    public synchronized static LoadCapManager getInstance() {
        if (instance == null) {
            instance = new LoadCapManager();
        }
        return instance;
    }

    public final void recordLoad(Context context,String placementId, AdRequestConfig adRequestConfig) {
        LoadCapRecord loadCapRecord = capCache.get(placementId);
        if(loadCapRecord == null){
            String loadCapInfo = PrefsStore.getString(context, AdapterConstants.LOAD_CAP_STORE, placementId, "");
            loadCapRecord = new LoadCapRecord();
            if(!TextUtils.isEmpty(loadCapInfo)){
                // Only parsed when something was stored; otherwise the new record keeps its
                // defaults.
                loadCapRecord.parse(loadCapInfo);
            }
            capCache.put(placementId,loadCapRecord);
        }

        // start a new counting window once the cap time has passed
        if(System.currentTimeMillis() - loadCapRecord.timestamp > adRequestConfig.getLoadCapTime()){
            // The window restarts at this load, not at the end of the previous window.
            loadCapRecord.timestamp = System.currentTimeMillis();
            loadCapRecord.count = 0;
        }
        loadCapRecord.count += 1;
        Logger.info(tag,"After save load cap:"+placementId +":"+ loadCapRecord.toString());
        PrefsStore.putString(context, AdapterConstants.LOAD_CAP_STORE, placementId, loadCapRecord.toString());
    }

    public final boolean isLoadCapReached(Context context, String placementId, AdRequestConfig adRequestConfig) {

        // A count of zero or less turns the cap off without touching the cache or store.
        if(adRequestConfig.getLoadCapCount() <= 0){
            return false;
        }

        LoadCapRecord loadCapRecord = capCache.get(placementId);
        if(loadCapRecord == null){
            String loadCapInfo = PrefsStore.getString(context, AdapterConstants.LOAD_CAP_STORE, placementId, "");
            loadCapRecord = new LoadCapRecord();
            if(!TextUtils.isEmpty(loadCapInfo)){
                loadCapRecord.parse(loadCapInfo);
            }
            capCache.put(placementId,loadCapRecord);
        }

        Logger.info(tag,"Load Cap info:"+placementId +":"+loadCapRecord.toString());


        // Elapsed time exactly equal to loadCapTime still counts as inside the window, matching
        // the strict greater-than reset in recordLoad.
        if(loadCapRecord.count >= adRequestConfig.getLoadCapCount() && ((System.currentTimeMillis() - loadCapRecord.timestamp) <= adRequestConfig.getLoadCapTime())) {
            return true;
        }
        return false;
    }

}
