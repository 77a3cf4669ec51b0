// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.nativecpu.NativeCPUManager, the content
// feed (news) loader. Plain stand-in: no network; loadAd answers on the main thread with a page of
// pageSize plain items whose titles name the channel, page and place (the last one an ad item when
// ads are asked for), or onAdError when the app id is empty. The items have no landing page.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int ERROR_NO_APP_ID = -1;

    private final String appId;
    private final CPUAdListener listener;
    private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    private boolean lpDarkMode;
    private CPUAdRequest request;
    private int timeoutMillis;
    private int pageSize = DEFAULT_PAGE_SIZE;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void setLpFontSize(CpuLpFontSize size) {
        this.lpFontSize = size;
    }

    public void setLpDarkMode(boolean dark) {
        this.lpDarkMode = dark;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    /** The stand-in answers at once, so the timeout never runs out. */
    public void setRequestTimeoutMillis(int millis) {
        this.timeoutMillis = millis;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void loadAd(final int pageIndex, final int channelId, final boolean withAds) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onAdError("app id is empty", ERROR_NO_APP_ID);
                    return;
                }
                int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
                List<IBasicCPUData> items = new ArrayList<>(size);
                for (int i = 1; i <= size; i++) {
                    boolean ad = withAds && i == size;
                    items.add(new Item(ad ? "ad" : "news",
                            "channel " + channelId + " page " + pageIndex + " #" + i));
                }
                listener.onAdLoaded(items);
            }
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);
    }

    private static final class Item implements IBasicCPUData {
        private final String type;
        private final String title;

        Item(String type, String title) {
            this.type = type;
            this.title = title;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getTitle() {
            return title;
        }

        /** Nothing to report: the stand-in keeps no statistics. */
        @Override
        public void onImpression(View view) {
        }

        /** Nothing to open: the stand-in's items have no landing page. */
        @Override
        public void handleClick(View view) {
        }
    }
}
