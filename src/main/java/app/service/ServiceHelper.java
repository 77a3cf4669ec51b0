package app.service;

import android.content.Context;

import app.service.state.ServiceState;

/**
 * Switches the keep-alive services on. CleanerApp calls it from attachBaseContext, in every
 * process, except in debug builds.
 */
public final class ServiceHelper {

    private ServiceHelper() {
    }

    public static void init(Context context) {
        ServiceState.setEnabled(true);
    }
}
