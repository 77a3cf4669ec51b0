package app.downloader.sdk.core.api.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import sdk.bundled.download.engine.downloader.depend.TaskListener;

/**
 * TaskListener that also receives progress updates.
 */
public interface LocalProgressListener extends TaskListener {

    void onProgress(DownloadInfo info);
}
