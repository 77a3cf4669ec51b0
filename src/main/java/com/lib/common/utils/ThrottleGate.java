/*
 * Process-wide singleton that rate-limits actions by comparing now with a last-call time shared by
 * both checks. Every call, allowed or not, resets that time, so a burst keeps being rejected until
 * it pauses for the full interval.
 */
package com.lib.common.utils;

public class ThrottleGate {

    private static ThrottleGate instance;
    /**
     * 最小间隔
     */
    private static final long MIN_INTERVAL = 500L;
    /**
     * 自定义时间间隔
     */
    public static final long DEFAULT_INTERVAL = 1000L;

    private long lastTime;

    public static synchronized ThrottleGate getInstance() {
        if (instance == null) {
            instance = new ThrottleGate();
        }
        return instance;
    }

    private ThrottleGate() {
    }

    public boolean isAllowed() {
        long currentTime = System.currentTimeMillis();
        // Example: a call at 1000 is allowed, 1300 is rejected, and 1700 is rejected since it is
        // only 400ms after 1300; 2300 is allowed.
        if ((currentTime - lastTime) >= MIN_INTERVAL) {
            lastTime = currentTime;
            return true;
        }
        lastTime = currentTime;
        return false;
    }

    /**
     * 时间间隔允许
     *
     * @param interval 时间间隔ms
     * @return true 允许间隔
     */
    public boolean isAllowedWithin(long interval) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) >= interval) {
            lastTime = currentTime;
            return true;
        }
        lastTime = currentTime;
        return false;
    }
}
