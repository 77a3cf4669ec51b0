package com.ss.android.socialbase.downloader.downloader;

/**
 * Size calculator kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface ISizeCalculator {
}
