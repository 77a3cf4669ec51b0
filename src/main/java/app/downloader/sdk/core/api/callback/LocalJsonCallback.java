package app.downloader.sdk.core.api.callback;

import org.json.JSONObject;

/**
 * Receives JSON and supplies a string.
 */
public interface LocalJsonCallback {

    void onJson(JSONObject object);

    String getString();
}
