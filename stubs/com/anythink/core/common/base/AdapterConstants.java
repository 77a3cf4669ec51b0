// Stand-in for the TopOn (AnyThink) mediation SDK core constants: its log tag and the names of the
// preference files that keep the load caps, the pacing times and the click records.
package com.anythink.core.common.base;

public class AdapterConstants {
    /** log tag of the SDK */
    public static final String TAG = "anythink";
    /** preference file of the load counts, one entry per placement */
    public static final String LOAD_CAP_STORE = "anythink_load_cap";
    /** preference file of the last show times */
    public static final String PACING_STORE = "anythink_pacing";
    /** preference file of the clicked placements, one list per key */
    public static final String CLICK_RECORDS_KEY = "anythink_click_records";

    private AdapterConstants() {
    }
}
