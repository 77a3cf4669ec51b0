// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.CpuInfoManager, which gives the address
// of a channel's content (news feed) page. Plain stand-in: no network; it answers on the main thread
// with a local page that names the channel.
package com.baidu.mobads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class CpuInfoManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CpuInfoManager() {
    }

    public static void getCpuInfoUrl(Context context, String appSid, final int channelId, final UrlListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onUrl("data:text/html;charset=utf-8,"
                        + Uri.encode("<p>channel " + channelId + "</p>"));
            }
        });
    }

    public interface UrlListener {
        void onUrl(String url);
    }
}
