package com.ss.android.socialbase.downloader.network;

/**
 * Network factory kept by DownloadRequestBuilder; nothing reads a member of it.
 */
public interface INetworkFactory {
}
