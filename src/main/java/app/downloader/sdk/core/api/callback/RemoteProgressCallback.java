package app.downloader.sdk.core.api.callback;

/**
 * Plain progress callback (currentLen of targetLen).
 */
public interface RemoteProgressCallback {

    void onProgress(int currentLen, int targetLen);
}
