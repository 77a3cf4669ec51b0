/*
 * Pairs a value with a long timestamp in public mutable fields.
 */
package com.to.adsdk;

public class TimedValue<T> {
    public TimedValue(T value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
    public long timestamp;
    public T value;
}
