/*
 * Supplies a JSONObject on demand each time getJson is called.
 */
package app.download.api.callback;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject getJson();
}
