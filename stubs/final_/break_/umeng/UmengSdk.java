// Stand-in for the Umeng analytics start-up wrapper (Umeng common SDK init with app key and
// channel), which can't be had here. It only keeps what it was started with.
package final_.break_.umeng;

import android.content.Context;

public final class UmengSdk {

    private static Context appContext;
    private static String appKey;
    private static String channel;

    private UmengSdk() {
    }

    public static synchronized void init(Context context, String key, String channelName) {
        appContext = context == null ? null : context.getApplicationContext();
        appKey = key;
        channel = channelName;
    }
}
