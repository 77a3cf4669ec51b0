/*
 * Callback pair: onResult passes a string key with a success flag, and onComplete takes no
 * arguments.
 */
package app.ad.callback;

public interface ResultCallback {
    void onResult(String key, boolean success);
    void onComplete();
}
