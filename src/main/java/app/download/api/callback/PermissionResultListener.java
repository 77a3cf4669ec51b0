/*
 * Outcome of a permission request: granted, or denied with a message.
 */
package app.download.api.callback;

public interface PermissionResultListener {
    void onGranted();

    void onDenied(String message);
}
