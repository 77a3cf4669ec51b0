package com.ss.android.socialbase.downloader.network;

/**
 * Request factory kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface INetworkRequestFactory {
}
