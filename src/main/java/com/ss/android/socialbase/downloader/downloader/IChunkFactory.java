package com.ss.android.socialbase.downloader.downloader;

/**
 * Chunk factory kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface IChunkFactory {
}
