// Stand-in for the TopOn (AnyThink) mediation SDK core: the registry of placement managers and of
// the extras set per placement, under the obfuscated names the project calls.
package com.anythink.core.common;

import java.util.HashMap;
import java.util.Map;

public class extends_ {
    private static final extends_ INSTANCE = new extends_();

    private final Map<String, finally__2> managers = new HashMap<>();
    private final Map<String, Map<String, Object>> extras = new HashMap<>();

    /** the registry */
    public static extends_ interface__5() {
        return INSTANCE;
    }

    /** the manager of a placement, or null */
    public synchronized finally__2 interface__6(String placementId) {
        return managers.get(placementId);
    }

    /** keeps the manager of a placement */
    public synchronized void interface__7(String placementId, finally__2 manager) {
        managers.put(placementId, manager);
    }

    /** keeps the extras of a placement */
    public synchronized void interface__8(String placementId, Map<String, Object> placementExtras) {
        extras.put(placementId, placementExtras);
    }
}
