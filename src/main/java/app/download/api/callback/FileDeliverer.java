/*
 * Delivers a downloaded file with a URL, channel and JSON extras, and may throw BaseException.
 */
package app.download.api.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

import org.json.JSONObject;

public interface FileDeliverer {
    void deliver(String targetUrl, String channel, File file, JSONObject extra) throws BaseException;
}
