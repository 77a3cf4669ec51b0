// Stand-in for the TopOn (AnyThink) mediation SDK core: the own-offer setting of a placement, here
// the ad formats it has offers for (read by app.ad.core.OfferFilter).
package com.anythink.core.common.config;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class v {
    private final Set<Integer> formats;

    public v(Collection<Integer> formats) {
        this.formats = formats == null ? Collections.<Integer>emptySet() : new HashSet<>(formats);
    }

    public boolean hasFormat(int format) {
        return formats.contains(format);
    }
}
