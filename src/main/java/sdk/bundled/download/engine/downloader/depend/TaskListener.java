package sdk.bundled.download.engine.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Per-download listener, registered on a DownloadTaskConfig in one of its ProcessGroups.
 * Listeners that also want progress implement LocalProgressListener.
 */
public interface TaskListener {

    void onPending(DownloadInfo info);

    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onResume(DownloadInfo info);

    void onCancel(DownloadInfo info);

    void onComplete(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);

    void onError(DownloadInfo info, BaseException e);

    void onRetry(DownloadInfo info, BaseException e);
}
