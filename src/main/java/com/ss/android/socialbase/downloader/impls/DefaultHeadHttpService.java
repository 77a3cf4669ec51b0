package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HeadHttpService;
import com.ss.android.socialbase.downloader.network.HeadResponse;

import java.io.IOException;
import java.util.List;

/**
 * HEAD over DownloadComponents' shared OkHttp client.
 */
public class DefaultHeadHttpService implements HeadHttpService {

    @Override
    public HeadResponse head(String url, List<HttpHeader> headers) throws IOException {
        return new OkHttpResponse(DownloadComponents.getOkHttpClient()
                .newCall(OkHttpResponse.newRequest(url, headers).head().build())
                .execute());
    }
}
