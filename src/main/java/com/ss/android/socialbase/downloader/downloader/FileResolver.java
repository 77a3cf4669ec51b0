package com.ss.android.socialbase.downloader.downloader;

/**
 * File resolver slot of DownloadComponents; nothing reads a member of it.
 */
public interface FileResolver {
}
