package app.downloader.sdk.core.api.callback;

/**
 * Supplies a boolean.
 */
public interface LocalBooleanSupplier {

    boolean get();
}
