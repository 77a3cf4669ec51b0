package com.ss.android.socialbase.downloader.constants;

/**
 * Per-task download strategy carried by DownloadInfo; the downloader reads no member of it.
 */
public interface DownloadStrategy {
}
