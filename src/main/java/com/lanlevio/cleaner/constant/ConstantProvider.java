package com.lanlevio.cleaner.constant;

import android.content.Context;

public final class ConstantProvider {

    public static String getPrimaryKey(Context context) {
        return DefaultValues.PRIMARY_KEY;
    }

    public static String getSecondaryKey(Context context) {
        return DefaultValues.SECONDARY_KEY;
    }


}
