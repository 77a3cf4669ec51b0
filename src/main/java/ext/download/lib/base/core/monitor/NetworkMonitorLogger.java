package ext.download.lib.base.core.monitor;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HeadResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends one "download_network" event per request to DownloadComponents' ConfigListener.
 */
public class NetworkMonitorLogger {

    private NetworkMonitorLogger() {
    }

    /**
     * response and exception may be null; a request with neither failed before any answer.
     */
    public static void reportRequest(HeadResponse response, String url, String hostIp, long costMillis,
                                     String method, int netLib, IOException exception, DownloadInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("host_ip", hostIp);
            json.put("cost_time", costMillis);
            json.put("request_type", method);
            json.put("net_lib", netLib);
            json.put("status_code", response == null ? -1 : response.getResponseCode());
            if (exception != null) {
                json.put("error_msg", exception.toString());
            }
            if (info != null) {
                json.put("download_id", info.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadComponents.getConfigListener().onEvent(exception == null ? 0 : 1, "download_network", json);
    }
}
