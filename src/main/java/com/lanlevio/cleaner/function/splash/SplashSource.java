/*
 * Carries an int source code in an Intent or Bundle under EXTRA_KEY, and its getters fall back to
 * 0 (SOURCE_0) when the extra is absent. putSource writes the code, getSource reads it back, and
 * two checks classify it: isSource15 matches code 15 and isSourceInRange matches 6 through 14.
 */
package com.lanlevio.cleaner.function.splash;

import android.content.Intent;
import android.os.Bundle;

public class SplashSource {

    public static final String EXTRA_KEY = "key_splash_from";

    public static final int SOURCE_0 = 0;
    public static final int SOURCE_1 = 1;
    public static final int SOURCE_2 = 2;
    public static final int SOURCE_3 = 3;
    public static final int SOURCE_4 = 4;
    public static final int SOURCE_5 = 5;
    public static final int SOURCE_6 = 6;
    public static final int SOURCE_7 = 7;
    public static final int SOURCE_8 = 8;
    public static final int SOURCE_9 = 9;
    public static final int SOURCE_10 = 10;
    public static final int SOURCE_11 = 11;
    public static final int SOURCE_12 = 12;
    public static final int SOURCE_13 = 13;
    public static final int SOURCE_14 = 14;
    public static final int SOURCE_15 = 15;

    public static int getSource(final Intent intent) {
        // A missing extra reads as 0, so an untagged Intent is treated as SOURCE_0.
        return intent.getIntExtra(EXTRA_KEY, 0);
    }

    public static void putSource(final Intent intent, @SourceType int type) {
        intent.putExtra(EXTRA_KEY, type);
    }

    public static void putSource(final Bundle bundle, @SourceType int type) {
        bundle.putInt(EXTRA_KEY, type);
    }

    @SourceType
    public static int getSource(final Bundle bundle) {
        return bundle.getInt(EXTRA_KEY, 0);
    }

    public static boolean isSource15(final Intent intent) {
        return getSource(intent) == SOURCE_15;
    }

    /**
     * The range is inclusive: 6 and 14 return true, while 5 and 15 return false; 15 is handled by
     * isSource15.
     */
    public static boolean isSourceInRange(@SourceType final int source) {
        switch (source) {
            case SOURCE_6:
            case SOURCE_7:
            case SOURCE_8:
            case SOURCE_9:
            case SOURCE_10:
            case SOURCE_11:
            case SOURCE_12:
            case SOURCE_13:
            case SOURCE_14:
                return true;
            default:
                return false;
        }
    }

    /**
     * SourceType declares no members and constrains no values, so any int passes where it is
     * applied.
     */
    public @interface SourceType {}
}
