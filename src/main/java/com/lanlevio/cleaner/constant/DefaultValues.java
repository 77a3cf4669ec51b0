package com.lanlevio.cleaner.constant;

import com.lib.common.cipher.StringCipher;

public interface DefaultValues {
    boolean ENABLED = true;
    long SIZE_LIMIT = 5_059_002_678L;
    // The ids of the build are blank here; a local run gives each through the system property
    // named beside it, which is read once, when this type is first used.
    // A: the ad scene id of every AdScene and the TopOn app key.
    String PLACEHOLDER_A = System.getProperty("cleaner.id.a", "");
    // B: the SDK's appId (SdkInitializer2 stops on a blank one).
    String PLACEHOLDER_B = System.getProperty("cleaner.id.b", "");
    // C: the Kuaishou app id.
    String PLACEHOLDER_C = System.getProperty("cleaner.id.c", "");
    // D: the Umeng app key.
    String PLACEHOLDER_D = System.getProperty("cleaner.id.d", "");
    // E: the Baidu app sid (news feed).
    String PLACEHOLDER_E = System.getProperty("cleaner.id.e", "");
    // F: the TopOn app id.
    String PLACEHOLDER_F = System.getProperty("cleaner.id.f", "");
    String SECONDARY_KEY = StringCipher.decrypt("");
    String PRIMARY_KEY = StringCipher.decrypt("");
}
