package app.downloader.sdk.core.api.callback;

/**
 * A callback without arguments or result.
 */
public interface LocalVoidCallback {

    void call();
}
