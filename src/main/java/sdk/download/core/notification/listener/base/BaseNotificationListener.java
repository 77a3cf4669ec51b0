package sdk.download.core.notification.listener.base;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.BaseNotificationItem;

import app.downloader.sdk.core.api.callback.LocalProgressListener;

/**
 * Task listener that mirrors a download in its notification. The item comes from
 * createNotificationItem on first use; a null item means no notification.
 */
public abstract class BaseNotificationListener implements LocalProgressListener {

    private BaseNotificationItem item;

    public abstract BaseNotificationItem createNotificationItem();

    private synchronized BaseNotificationItem getItem() {
        if (item == null) {
            item = createNotificationItem();
        }
        return item;
    }

    private void update(DownloadInfo info) {
        BaseNotificationItem current = getItem();
        if (current != null && info != null) {
            current.update(info);
        }
    }

    @Override
    public void onPending(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onStart(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onPause(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onResume(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onCancel(DownloadInfo info) {
        BaseNotificationItem current = getItem();
        if (current != null && info != null) {
            current.cancel(info);
        }
    }

    @Override
    public void onComplete(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onSuccess(DownloadInfo info) {
        update(info);
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        update(info);
    }

    @Override
    public void onError(DownloadInfo info, BaseException e) {
        update(info);
    }

    @Override
    public void onRetry(DownloadInfo info, BaseException e) {
        update(info);
    }
}
