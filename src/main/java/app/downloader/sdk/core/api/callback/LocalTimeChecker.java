package app.downloader.sdk.core.api.callback;

/**
 * Checks two times; may call back through the void callback.
 */
public interface LocalTimeChecker {

    boolean check(long past, long now, LocalVoidCallback callback);
}
