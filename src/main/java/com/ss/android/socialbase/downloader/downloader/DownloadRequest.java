package com.ss.android.socialbase.downloader.downloader;

/**
 * Result of DownloadRequestBuilder.build(). The first request made in a process sets up
 * DownloadComponents; later ones apply their builder's settings on top.
 */
public class DownloadRequest {

    DownloadRequest(DownloadRequestBuilder builder) {
        if (DownloadComponents.isInitialized()) {
            DownloadComponents.applyBuilder(builder);
        } else {
            DownloadComponents.init(builder);
        }
    }
}
