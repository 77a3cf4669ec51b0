// Stand-in for the TopOn (AnyThink) mediation SDK native load listener, under the obfuscated name
// the project uses: interface__5 = loaded, interface__6 = failed.
package com.anythink.nativead.api;

import app.ad.model.AdError2;

public interface boolean__2 {
    void interface__5();

    void interface__6(AdError2 error);
}
