package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Performs download GET requests for one network library.
 */
public interface DownloadHttpService {

    DownloadResponse downloadWithConnection(int method, String url, List<HttpHeader> headers) throws IOException;
}
