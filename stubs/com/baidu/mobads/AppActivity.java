// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.AppActivity (its landing page); the
// project only sets whether landing pages may show over the lock screen, which the stand-in keeps.
package com.baidu.mobads;

public class AppActivity {
    private static volatile boolean lpShowWhenLocked;

    private AppActivity() {
    }

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
