package app.downloader.sdk.core.api.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Told about task events it accepts; getTag names it.
 */
public interface ILocalInfoCallback {

    boolean accept(boolean mainThread);

    void onEvent(int event, DownloadInfo info, String path, String url);

    String getTag();
}
