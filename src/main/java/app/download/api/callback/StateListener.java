package app.download.api.callback;

import androidx.annotation.NonNull;

import app.download.api.model.TaskRecord;

/**
 * Both callbacks receive a non-null TaskRecord.
 */
public interface StateListener {
    void onPrepared(@NonNull TaskRecord record);

    void onFinished(@NonNull TaskRecord record);
}
