package com.lib.common.guard;

import android.app.Activity;
import android.content.Intent;

/**
 * Decides whether a launch of the splash screen is to be turned away.
 */
public class LaunchGuard {

    /**
     * True for a launcher start (MAIN / LAUNCHER) that lands on top of a task this app already
     * runs, i.e. a second copy of the entry screen rather than a fresh start.
     */
    public static boolean shouldBlock(Activity activity) {
        if (activity.isTaskRoot()) {
            return false;
        }
        Intent intent = activity.getIntent();
        return intent != null
                && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }
}
