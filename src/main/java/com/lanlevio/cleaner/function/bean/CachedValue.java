/*
 * Public mutable holder for a key, a long timestamp and a validity flag, each set by the
 * constructor.
 */
package com.lanlevio.cleaner.function.bean;

public class CachedValue {
  public CachedValue(String cacheKey, long timestamp, boolean valid) {
    this.timestamp = timestamp;
    this.cacheKey = cacheKey;
    this.valid = valid;
  }

  public long timestamp;
  public String cacheKey;
  public boolean valid;
}
