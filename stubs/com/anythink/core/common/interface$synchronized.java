// Stand-in for the TopOn (AnyThink) mediation SDK core helper that app.ad.request.BiddingRequest
// asks for (interface__5) before it reads the app setting. The stand-in holds nothing.
package com.anythink.core.common;

public class interface$synchronized {
    private static final interface$synchronized INSTANCE = new interface$synchronized();

    public static interface$synchronized interface__5() {
        return INSTANCE;
    }
}
