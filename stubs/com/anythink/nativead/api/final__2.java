// Stand-in for the TopOn (AnyThink) mediation SDK native renderer interface, under the obfuscated
// names the project uses: interface__5 creates the ad's view (the int is the network id of the ad's
// source), interface__6 fills it with the ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface final__2<T> {
    View interface__5(Context context, int networkFirmId);

    void interface__6(View view, T ad);
}
