/*
 * Asks at runtime for phone-state, external-storage write and both location permissions, then
 * calls a completion callback whether or not they were granted. requestPermissions collects the
 * ones not yet held and, depending on API level, requests them one at a time or all at once. The
 * host activity must forward its onRequestPermissionsResult here, which either advances the
 * one-at-a-time queue or completes the batch.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.to.base.common.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * Request codes tell onRequestPermissionsResult which path a result belongs to: 9001 for the
     * batch, 9002 for one permission from the queue.
     */
    private static final int REQUEST_CODE_ALL = 9001;

    private static final int REQUEST_CODE_SINGLE = 9002;

    /**
     * Permissions still to ask for, consumed from the front by requestNextPermission.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    private PermissionCallback callback;

    /**
     * Takes the head of the queue, skips it by recursing if it was granted meanwhile, and fires
     * the callback once the queue is empty. Example: queue [READ_PHONE_STATE,
     * ACCESS_COARSE_LOCATION] sends one request with 9002; its result calls back here for coarse
     * location, and the next result finds the queue empty and completes.
     */
    private void requestNextPermission(final Activity activity) {
        if (pendingPermissions.size() > 0) {
            String permission = pendingPermissions.remove(0);

            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[] { permission }, REQUEST_CODE_SINGLE);
            } else {
                requestNextPermission(activity);
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public void requestPermissions(final Activity activity, final PermissionCallback callback) {
        // Below Android 6.0 permissions are granted at install time, so it completes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Nothing is missing, so it completes without storing the callback or prompting.
        if (pendingPermissions.size() == 0) {
            // All permissions are granted
            if (callback != null) {
                callback.onComplete();
            }

            return;
        }

        // Store the callback function
        this.callback = callback;

        if (isRuntimeRequestSupported()) {
            requestNextPermission(activity);
        } else {
            // Request all pending permissions at once
            requestPendingPermissions(activity);
        }
    }

    /**
     * True on API 30 and above, decided by DeviceUtils on API 29, and false otherwise, which
     * selects the batch request.
     */
    private boolean isRuntimeRequestSupported () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
            return true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) { // API 29
            return DeviceUtils.supportsRuntimeRequest();
        } else {
            return false;
        }
    }

    private void requestPendingPermissions(final Activity activity) {
        if (pendingPermissions.size() > 0) {
            String[] permissions = new String[pendingPermissions.size()];
            pendingPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_ALL);
        }
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The batch result completes no matter what grantResults holds.
        if (REQUEST_CODE_ALL == requestCode) {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (REQUEST_CODE_SINGLE == requestCode) {
            requestNextPermission(activity);
        }
    }
}
