/*
 * Stand-in for com.register.IntentJS of an outside keep-alive SDK that is not served by any
 * registry. It starts the intent it is given: as a service when isService is true, else as an
 * activity.
 */
package com.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentJS {

    private static final String TAG = "IntentJS";

    private IntentJS() {
    }

    public static void start(Context context, Intent intent, boolean isService) {
        try {
            if (isService) {
                context.startService(intent);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            // e.g. a service start refused while the app is in the background
            Log.w(TAG, "not started: " + intent, e);
        }
    }
}
