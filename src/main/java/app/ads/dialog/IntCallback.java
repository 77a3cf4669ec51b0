/*
 * Declares a one-method callback that is handed an integer index.
 */
package app.ads.dialog;

public interface IntCallback {
    void onIndexChanged(int index);
}
