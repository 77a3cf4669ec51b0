package com.lanlevio.cleaner.constant;

import com.lib.common.cipher.StringCipher;

public interface DefaultValues {
    boolean ENABLED = true;
    long SIZE_LIMIT = 5_059_002_678L;
    // Plain local values in place of the ids of the build (none is a real id): they let the
    // stand-in SDKs and the backend stand-in (stubs/server) run.
    // A: the ad scene id of every AdScene and the TopOn app key.
    String PLACEHOLDER_A = "local_scene";
    // B: the SDK's appId (SdkInitializer2 stops on a blank one).
    String PLACEHOLDER_B = "local_app";
    // C: the Kuaishou app id.
    String PLACEHOLDER_C = "local_ks";
    // D: the Umeng app key.
    String PLACEHOLDER_D = "local_umeng";
    // E: the Baidu app sid (news feed).
    String PLACEHOLDER_E = "local_baidu";
    // F: the TopOn app id.
    String PLACEHOLDER_F = "local_topon";
    String SECONDARY_KEY = StringCipher.decrypt("");
    String PRIMARY_KEY = StringCipher.decrypt("");
}
