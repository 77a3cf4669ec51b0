/*
 * No-op implementation of every DownloadStateListener callback. Pass it where a listener is
 * required but no events are needed, or subclass it and override only the callbacks of interest.
 * Each method ignores its arguments and returns immediately, so using it never alters download
 * behaviour.
 */
package app.download.api.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.api.model.DownloadRecord;
import app.download.api.state.DownloadStateListener;
import app.download.api.state.TaskError;
import app.download.api.state.TaskInfo;

/**
 * 空的状态监听回调
 */
public class EmptyStateListener implements DownloadStateListener {
    @Override
    public void onStart(DownloadRecord record) {

    }

    @Override
    public void onProgress(DownloadRecord record, int progress) {

    }

    @Override
    public void onError(@NonNull TaskInfo info, @Nullable TaskError error) {

    }

    @Override
    public void onPause(DownloadRecord record) {

    }

    @Override
    public void onRetry(DownloadRecord record, int retriesLeft) {

    }

    @Override
    public void onCancel(DownloadRecord record) {

    }

    @Override
    public void onComplete() {

    }
}
