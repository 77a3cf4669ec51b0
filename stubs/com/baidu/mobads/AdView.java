// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.AdView; the project only sets the app's
// id (appsid) through it, which the stand-in keeps.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static volatile String appSid;

    private AdView() {
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
