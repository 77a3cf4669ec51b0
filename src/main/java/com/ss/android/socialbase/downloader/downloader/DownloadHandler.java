package com.ss.android.socialbase.downloader.downloader;

/**
 * Download handler injected through DownloadRequestBuilder; DownloadComponents reads no member of it.
 */
public interface DownloadHandler {
}
