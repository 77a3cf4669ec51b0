/*
 * Exposes a download's byte count and pause, resume and cancel state. shouldRetry decides from
 * status code, URL, closed flag and content length.
 */
package app.download.api.callback;

public interface DownloadController {
    long getDownloadedBytes();

    void setDownloadedBytes(long downloadedBytes);

    boolean isPaused();

    void pause();

    boolean isCanceled();

    void resume();

    boolean shouldRetry(int statusCode, String url, boolean closed, long contentLength);
}
