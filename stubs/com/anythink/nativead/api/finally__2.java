// Stand-in for the TopOn (AnyThink) mediation SDK native event listener, under the obfuscated names
// the project uses: interface__7 = clicked, final__5 = shown, interface__5 / final__4 = video start /
// end, interface__6 = video progress.
package com.anythink.nativead.api;

import app.ad.model.AdInfo2;

public interface finally__2 {
    void interface__7(ATNativeAdView view, AdInfo2 adInfo);

    void final__5(ATNativeAdView view, AdInfo2 adInfo);

    void interface__5(ATNativeAdView view);

    void final__4(ATNativeAdView view);

    void interface__6(ATNativeAdView view, int progress);
}
