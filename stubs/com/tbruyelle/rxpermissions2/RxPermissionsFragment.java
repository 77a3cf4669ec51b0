/*
 * Part of the stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served by any registry):
 * the headless fragment that asks the platform for permissions and hands back the user's answer.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    /** Fragment request codes must fit in 16 bits. */
    private static final int MAX_REQUEST_CODE = 0xFFFF;

    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int lastRequestCode;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        lastRequestCode = lastRequestCode % MAX_REQUEST_CODE + 1;
        PublishSubject<Boolean> answer = PublishSubject.create();
        pending.put(lastRequestCode, answer);
        requestPermissions(permissions, lastRequestCode);
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PublishSubject<Boolean> answer = pending.get(requestCode);
        if (answer == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result means the request was interrupted; nothing was granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        answer.onNext(allGranted);
        answer.onComplete();
    }
}
