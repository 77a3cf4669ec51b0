package com.ss.android.socialbase.downloader.downloader;

/**
 * Request interceptor kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface RequestInterceptor {
}
