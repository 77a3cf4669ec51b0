package app.downloader.sdk.core.api.callback;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Answers state questions about a task.
 */
public interface LocalChecker {

    boolean isValid(DownloadInfo info);

    boolean isPaused(DownloadInfo info);

    boolean isFinished(DownloadInfo info);
}
