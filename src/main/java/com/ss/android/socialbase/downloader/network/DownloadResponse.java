package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * A GET response whose body is read through getInputStream. Closing that stream, or cancel(),
 * releases the connection.
 */
public interface DownloadResponse extends HeadResponse {

    InputStream getInputStream() throws IOException;
}
