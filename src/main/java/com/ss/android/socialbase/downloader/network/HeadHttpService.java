package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/**
 * Performs HEAD requests for one network library.
 */
public interface HeadHttpService {

    HeadResponse head(String url, List<HttpHeader> headers) throws IOException;
}
