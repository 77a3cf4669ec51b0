package com.to.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.common.base.BaseApplication;

/**
 * Short toasts from any thread; the toast itself is always shown on the main thread. Empty text
 * shows nothing. The show/showToast and *Res names are the same toast under the names callers use.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            makeText(text);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    makeText(text);
                }
            });
        }
    }

    public static void show(int resId) {
        show(BaseApplication.getInstance().getString(resId));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    private static void makeText(CharSequence text) {
        Context context = BaseApplication.getInstance();
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
