// Stand-in for the TopOn (AnyThink) mediation SDK core: the device's user agent that tracking
// requests may carry (throws__3), here the system's default HTTP agent.
package com.anythink.core.common.storage;

public class switch__2 {
    private switch__2() {
    }

    /** the user agent, or null */
    public static String throws__3() {
        return System.getProperty("http.agent");
    }
}
