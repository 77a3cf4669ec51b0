package com.ss.android.socialbase.downloader.network;

/**
 * The network client a DownloadRequestBuilder carries; DownloadComponents installs it as the
 * injected DownloadHttpService.
 */
public interface IDownloadHandler extends DownloadHttpService {
}
