package com.ss.android.socialbase.downloader.network;

/**
 * Status and headers of an HTTP response.
 */
public interface HeadResponse {

    int getResponseCode();

    /**
     * The header's value, or null when the response lacks it.
     */
    String getResponseHeaderField(String name);

    /**
     * Releases the connection.
     */
    void cancel();
}
