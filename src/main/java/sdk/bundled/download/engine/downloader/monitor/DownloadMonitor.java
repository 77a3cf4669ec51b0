package sdk.bundled.download.engine.downloader.monitor;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bundled.download.engine.downloader.depend.ProgressListener;

/**
 * Reports task events to DownloadComponents' ConfigListener as JSON.
 */
public class DownloadMonitor {

    private DownloadMonitor() {
    }

    /**
     * Reports a task with its status and, when given, the error.
     */
    public static void reportTask(DownloadTaskConfig task, BaseException error, int status) {
        DownloadInfo info = task == null ? null : task.getDownloadInfo();
        DownloadComponents.getConfigListener().onReport(status, "download_task", toJson(info, error, status));
    }

    /**
     * Reports an error of a task. The task's progress listener is not told; the report goes to
     * the global ConfigListener.
     */
    public static void reportError(ProgressListener listener, DownloadInfo info, BaseException error, int status) {
        DownloadComponents.getConfigListener().onReport(status, "download_error", toJson(info, error, status));
    }

    private static JSONObject toJson(DownloadInfo info, BaseException error, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            if (info != null) {
                json.put("download_id", info.getId());
                json.put("url", info.getUrl());
                json.put("name", info.getName());
            }
            if (error != null) {
                json.put("error_code", error.getErrorCode());
                json.put("error_msg", error.getMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
