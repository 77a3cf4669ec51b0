package sdk.config;

import com.app.sdk.core.ConfigEntry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The parse rules, by rule key, that app.util.ConfigLoader and ConfigUrlFinder read.
 */
public class SdkConfig2 {

    private final ConcurrentHashMap<String, ConfigEntry> rules = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, ConfigEntry> getRules() {
        return rules;
    }
}
