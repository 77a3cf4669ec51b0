package com.ss.android.socialbase.downloader.downloader;

/**
 * Range helper kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface IRangeHelper {
}
