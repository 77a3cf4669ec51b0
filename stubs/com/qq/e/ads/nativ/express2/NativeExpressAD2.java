// Stand-in for the GDT ad SDK class com.qq.e.ads.nativ.express2.NativeExpressAD2, the express native
// ad loader. Plain stand-in: no network; loadAd answers on the main thread with that many plain ads
// (onNoAD for an empty position id), sized as setAdSize asked (dp; 0 or less: fill the width / wrap
// the height).
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private int widthDp;
    private int heightDp;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** A plain ad has no video. */
    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(final int count) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(Plain.ERROR_NO_POS_ID, "pos id is empty"));
                    return;
                }
                List<NativeExpressADData2> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new NativeExpressADData2(context, posId, widthDp, heightDp));
                }
                listener.onLoadSuccess(ads);
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }
}
