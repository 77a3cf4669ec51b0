package com.ss.android.socialbase.downloader.downloader;

/**
 * Settings source injected through DownloadRequestBuilder; DownloadComponents reads no member of it.
 */
public interface SettingsProvider {
}
