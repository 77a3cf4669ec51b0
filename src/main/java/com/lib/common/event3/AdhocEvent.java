/*
 * Wraps an event name for AdhocTracker: create builds an instance, then track reports a count of
 * one or trackValue reports a given value, and each call is also logged.
 */
package com.lib.common.event3;

import com.adhoc.adhocsdk.AdhocTracker;
import com.to.base.common.Logger;

public class AdhocEvent {

    private static final String TAG = "Testing";
    private String name;

    private AdhocEvent(String name) {
        this.name = name;
    }

    public static AdhocEvent create(String name) {
        return new AdhocEvent(name);
    }

    public void track() {
        AdhocTracker.track(name, 1);
        Logger.info(TAG, "", name, 1);
    }
    public void trackValue(int value) {
        AdhocTracker.track(name, value);
        Logger.info(TAG, "", name, value);
    }
}
