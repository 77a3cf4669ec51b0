// Stand-in for the TopOn (AnyThink) mediation SDK native loader (ATNative), under the obfuscated
// names the project uses: interface__5 = local extras, switch__4 = load, interface__7 = status,
// final__4 = the loaded ad. Plain stand-in: no network; a load answers on the main thread with a
// plain ad whose texts come from the placement id. The ad stays ready until it is destroyed.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.ad.model.AdStatusInfo;

public class interface__2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String placementId;
    private final boolean__2 listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private break_ ad;

    public interface__2(Context context, String placementId, boolean__2 listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** local extras of the next load (the project passes the ad size) */
    public void interface__5(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) {
            localExtra.putAll(extra);
        }
    }

    /** load */
    public void switch__4() {
        loading = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ad = new break_(context, placementId);
                if (listener != null) {
                    listener.interface__5();
                }
            }
        });
    }

    /** load status */
    public AdStatusInfo interface__7() {
        return new AdStatusInfo(loading, ad != null && !ad.isDestroyed(), null);
    }

    /** the loaded ad, or null */
    public break_ final__4() {
        return ad == null || ad.isDestroyed() ? null : ad;
    }
}
