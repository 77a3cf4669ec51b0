package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.DownloadResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Wraps an OkHttp response for the default GET and HEAD services.
 */
class OkHttpResponse implements DownloadResponse {

    private final Response response;

    OkHttpResponse(Response response) {
        this.response = response;
    }

    /**
     * Request for url carrying the given headers; null or nameless headers are skipped.
     */
    static Request.Builder newRequest(String url, List<HttpHeader> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (HttpHeader header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        return builder;
    }

    @Override
    public int getResponseCode() {
        return response.code();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response.header(name);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body");
        }
        return body.byteStream();
    }

    @Override
    public void cancel() {
        response.close();
    }
}
