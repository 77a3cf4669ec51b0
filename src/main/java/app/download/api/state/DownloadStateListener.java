package app.download.api.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.api.model.DownloadRecord;

/**
 * Download state callbacks of one task; EmptyStateListener implements all of them as no-ops.
 */
public interface DownloadStateListener {

    void onStart(DownloadRecord record);

    void onProgress(DownloadRecord record, int progress);

    void onError(@NonNull TaskInfo info, @Nullable TaskError error);

    void onPause(DownloadRecord record);

    void onRetry(DownloadRecord record, int retriesLeft);

    void onCancel(DownloadRecord record);

    void onComplete();
}
