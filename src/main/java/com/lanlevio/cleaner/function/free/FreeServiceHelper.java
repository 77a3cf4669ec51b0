package com.lanlevio.cleaner.function.free;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The "free" (barrier-free, i.e. accessibility) service: whether the user has switched on an
 * accessibility service of this app in the system settings.
 */
public class FreeServiceHelper {

    public static boolean isEnabled(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        // Entries are "package/service" joined by ':'.
        String prefix = context.getPackageName() + "/";
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        for (String service : splitter) {
            if (service.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
