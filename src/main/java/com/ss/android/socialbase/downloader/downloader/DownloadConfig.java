package com.ss.android.socialbase.downloader.downloader;

/**
 * Download configuration injected through DownloadRequestBuilder; DownloadComponents reads no member of it.
 */
public interface DownloadConfig {
}
