package sdk.download.core.api.hook.callback;

import ext.download.lib.base.core.callback.ServiceTask;

/**
 * Callback added through DownloadRequestBuilder.addCallback; DownloadComponents keeps the
 * builder's callbacks as its service tasks.
 */
public interface DownloadCallback extends ServiceTask {
}
