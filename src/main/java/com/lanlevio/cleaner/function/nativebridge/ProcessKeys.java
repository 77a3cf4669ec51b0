/*
 * Two String key constants with no behaviour; only their literal values matter.
 */
package com.lanlevio.cleaner.function.nativebridge;

public interface ProcessKeys {
    String protectProcessKey = "protectProcess" ;//已经被保护的进程
    String appLimitsKey = "appLimits";
}
