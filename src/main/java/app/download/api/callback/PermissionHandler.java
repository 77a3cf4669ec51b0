/*
 * Permission gateway with three calls. hasPermission checks a single permission.
 * requestPermissions asks an Activity for several and reports to a PermissionResultListener.
 * onRequestPermissionsResult takes the activity's request code, permissions and grant results.
 */
package app.download.api.callback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionHandler {
    boolean hasPermission(@NonNull Context context, @NonNull String name);

    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionResultListener listener);

    void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
