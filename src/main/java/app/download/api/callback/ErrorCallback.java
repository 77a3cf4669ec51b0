/*
 * Receives failures either as a Throwable or as a plain message.
 */
package app.download.api.callback;

public interface ErrorCallback {
    void onException(Throwable t);

    void onMessage(String message);
}
