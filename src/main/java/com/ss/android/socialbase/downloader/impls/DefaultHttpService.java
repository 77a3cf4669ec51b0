package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.DownloadHttpService;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.IOException;
import java.util.List;

/**
 * GET over DownloadComponents' shared OkHttp client. Only GET is sent, whatever the method
 * argument.
 */
public class DefaultHttpService implements DownloadHttpService {

    @Override
    public DownloadResponse downloadWithConnection(int method, String url, List<HttpHeader> headers) throws IOException {
        return new OkHttpResponse(DownloadComponents.getOkHttpClient()
                .newCall(OkHttpResponse.newRequest(url, headers).get().build())
                .execute());
    }
}
