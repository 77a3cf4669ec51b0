// Stand-in for the TopOn (AnyThink) mediation SDK core constants: the names of the preference
// files that keep the load caps and the pacing times.
package com.anythink.core.common.base;

public class AdapterConstants {
    /** preference file of the load counts, one entry per placement */
    public static final String LOAD_CAP_STORE = "anythink_load_cap";
    /** preference file of the last show times */
    public static final String PACING_STORE = "anythink_pacing";

    private AdapterConstants() {
    }
}
