package ext.download.lib.base.core.callback;

import org.json.JSONObject;

/**
 * Source of the downloader's remote settings JSON.
 */
public interface RemoteConfig {

    /**
     * The current settings, or null when none are known.
     */
    JSONObject getJson();
}
