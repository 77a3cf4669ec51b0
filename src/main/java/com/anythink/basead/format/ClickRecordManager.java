/*
 * Keeps, per key, a most-recent-first list of placement IDs in a process-wide singleton's
 * concurrent map, mirrored as a JSON array string in PrefsStore under CLICK_RECORDS_KEY. A key's
 * list is loaded from storage the first time it is read or written, then served from memory.
 * saveClickRecord prepends and persists, getClickRecords returns an array copy, and concatKey
 * builds the keys callers pass in.
 */
package com.anythink.basead.format;

import android.content.Context;

import com.anythink.core.common.base.AdapterConstants;
import com.anythink.core.common.config.AdOffer;
import com.anythink.core.common.config.AdResponseData;
import com.anythink.core.common.config.BaseAdConfig;

import app.util.PrefsStore;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class ClickRecordManager {

    private static ClickRecordManager instance;

    public static synchronized ClickRecordManager getInstance() {
        if (instance == null) {
            instance = new ClickRecordManager();
        }
        return instance;
    }

    private ClickRecordManager() {

    }

    /**
     * In-memory copy of each key's list; once a key is present here, storage is not reread for it.
     */
    ConcurrentHashMap<String, ArrayList<String>> clickRecords = new ConcurrentHashMap<>();


    public synchronized void saveClickRecord(Context context, String key, BaseAdConfig config, AdResponseData adResponseData) {
        // Records only for configs of type 3 whose response is an AdOffer with a positive click
        // record limit; anything else returns without touching memory or storage.
        if (config.getType() == 3 &&
                adResponseData instanceof AdOffer) {
            int clickRecordLimit = ((AdOffer) adResponseData).getClickRecordLimit();
            if (clickRecordLimit <= 0) {
                return;
            }
            ArrayList<String> records = clickRecords.get(key);
            if (records == null) {
                records = new ArrayList<>();
                String recordsStr = PrefsStore.getString(context, AdapterConstants.CLICK_RECORDS_KEY, key, "");
                // A stored value that fails to parse is ignored, and the key starts with an empty
                // list.
                try {
                    JSONArray jsonArray = new JSONArray(recordsStr);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String placementId = jsonArray.optString(i);
                            records.add(placementId);
                        }
                    }
                } catch (Exception e) {
                }
                clickRecords.put(key, records);
            }

            // Trims one entry from the tail before prepending, so with limit 3, [C, B, A] plus new
            // D gives [D, C, B]; the whole list is then rewritten to storage.
            if (records.size() >= clickRecordLimit) {
                records.remove(records.size() - 1);
            }

            records.add(0, config.getPlacementId());
            JSONArray jsonArray = new JSONArray(records);
            PrefsStore.putString(context, AdapterConstants.CLICK_RECORDS_KEY, key, jsonArray.toString());

        }
    }

    /**
     * Returns null when nothing is cached and storage holds no parsable non-empty array. A found
     * list is cached and copied into a new array, so the caller cannot change the cached list
     * through it.
     */
    public String[] getClickRecords(Context context, String key) {
        ArrayList<String> records = clickRecords.get(key);
        if (records == null) {
            String recordsStr = PrefsStore.getString(context, AdapterConstants.CLICK_RECORDS_KEY, key, "");
            try {
                JSONArray jsonArray = new JSONArray(recordsStr);
                if (jsonArray.length() > 0) {
                    records = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        String placementId = jsonArray.optString(i);
                        records.add(placementId);
                    }
                }
            } catch (Exception e) {
            }
        }
        if (records != null) {
            clickRecords.put(key, records);
            String[] recordArray = new String[records.size()];
            records.toArray(recordArray);
            return recordArray;
        }
        return null;
    }


    public static String concatKey(String placementId, String requestId) {
        return placementId + requestId;
    }

}
