/*
 * Tells whether the named permission is granted for a given context.
 */
package app.download.api.callback;

import android.content.Context;

public interface PermissionChecker {
    boolean isGranted(Context context, String permission);
}
