package com.ss.android.socialbase.downloader.downloader;

/**
 * Chunk strategy kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface IChunkCoordinator {
}
