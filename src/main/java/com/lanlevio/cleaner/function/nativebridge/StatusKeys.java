package com.lanlevio.cleaner.function.nativebridge;

/**
 * Key strings for status values. Changing a value breaks lookups made under the old string.
 */
public interface StatusKeys {
    String limitsTypeKey = "limits_type";
    String isSucceedKey = "is_succeed";
}
