package app.downloader.sdk.core.api.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Handles a task error with a flag.
 */
public interface LocalErrorHandler {

    void onError(DownloadInfo info, BaseException e, int flag);
}
