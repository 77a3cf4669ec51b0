package ext.download.lib.base.core.callback;

import com.ss.android.socialbase.downloader.model.DownloadTaskConfig;

/**
 * Global listener for progress and status changes of every task.
 */
public interface TaskProgressListener {

    void onProgress(DownloadTaskConfig task, int progress);

    void onStatusChanged(DownloadTaskConfig task, int status);
}
