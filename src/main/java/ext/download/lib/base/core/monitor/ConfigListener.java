package ext.download.lib.base.core.monitor;

import org.json.JSONObject;

/**
 * Receives the downloader's monitor events and reports, each with a level, a name and JSON data.
 */
public interface ConfigListener {

    void onEvent(int level, String message, JSONObject json);

    void onReport(int level, String message, JSONObject json);
}
