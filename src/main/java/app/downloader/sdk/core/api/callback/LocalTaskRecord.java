package app.downloader.sdk.core.api.callback;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Saves task records and tells whether one exists.
 */
public interface LocalTaskRecord {

    void save(DownloadInfo info) throws BaseException;

    boolean exists(DownloadInfo info);
}
