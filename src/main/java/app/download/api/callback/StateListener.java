package app.download.api.callback;

import androidx.annotation.NonNull;

import app.download.api.model.DownloadRecord;

/**
 * Both callbacks receive a non-null DownloadRecord.
 */
public interface StateListener {
    void onPrepared(@NonNull DownloadRecord record);

    void onFinished(@NonNull DownloadRecord record);
}
