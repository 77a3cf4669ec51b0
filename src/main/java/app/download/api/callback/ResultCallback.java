/*
 * Receives a single boolean verdict through onResult(isValid).
 */
package app.download.api.callback;

public interface ResultCallback {
    void onResult(boolean isValid);
}
