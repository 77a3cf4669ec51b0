// Stand-in for the GDT ad SDK class com.qq.e.ads.nativ.NativeUnifiedAD, the self-rendered native ad
// loader. Plain stand-in: no network; loadData answers on the main thread with that many plain ads
// (onNoAD for an empty position id).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Plain;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        Plain.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(Plain.ERROR_NO_POS_ID, "pos id is empty"));
                    return;
                }
                int n = Math.max(1, count);
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    ads.add(new NativeUnifiedADData(posId, (i + 1) + "/" + n + " " + posId));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
