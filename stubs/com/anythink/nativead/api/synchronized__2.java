// Stand-in for the TopOn (AnyThink) mediation SDK native close listener, under the obfuscated name
// the project uses: interface__5 = the close view was tapped.
package com.anythink.nativead.api;

import app.ad.model.AdInfo2;

public interface synchronized__2 {
    void interface__5(ATNativeAdView view, AdInfo2 adInfo);
}
