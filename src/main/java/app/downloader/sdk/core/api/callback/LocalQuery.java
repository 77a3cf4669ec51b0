package app.downloader.sdk.core.api.callback;

/**
 * Runs a query that answers through the list callback; returns whether it was handled.
 */
public interface LocalQuery {

    boolean query(LocalListCallback callback);
}
