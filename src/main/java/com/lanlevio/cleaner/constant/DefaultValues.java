package com.lanlevio.cleaner.constant;

import com.lib.common.cipher.StringCipher;

public interface DefaultValues {
    boolean ENABLED = true;
    long SIZE_LIMIT = 5_059_002_678L;
    String PLACEHOLDER_A = "";
    String PLACEHOLDER_B = "";
    String PLACEHOLDER_C = "";
    String PLACEHOLDER_D = "";
    String PLACEHOLDER_E = "";
    String PLACEHOLDER_F = "";
    String SECONDARY_KEY = StringCipher.decrypt("");
    String PRIMARY_KEY = StringCipher.decrypt("");
}
