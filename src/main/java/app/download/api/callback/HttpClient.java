/*
 * Network client that posts JSON with headers and uploads raw bytes; both calls take an
 * ErrorCallback.
 */
package app.download.api.callback;

import java.util.Map;

public interface HttpClient {
    void post(String path, String json, Map<String, Object> headers, ErrorCallback errorCallback);

    void upload(String path, byte[] data, String filename, int mediaType, ErrorCallback errorCallback);

}
