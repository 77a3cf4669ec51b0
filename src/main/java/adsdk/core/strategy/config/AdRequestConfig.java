package adsdk.core.strategy.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placement's strategy in the TopOn mediation layer, as its server hands it out: whether the
 * placement is on, its load cap, its pacing and its show caps, and per ad unit ({@link AdSpec})
 * the same limits. -1 leaves a limit unset.
 */
public class AdRequestConfig {

    /** 1 when the placement is on. */
    private int status;
    /** Length of the load-cap window, in ms. */
    private long loadCapTime;
    /** Loads allowed within the window; 0 or less for no cap. */
    private int loadCapCount;
    /** Least time between two shows, in ms; -1 for none. */
    private long pacingTime = -1;
    private int dayShowCap = -1;
    private int hourShowCap = -1;

    /**
     * A strategy from its settings as JSON, under the getters' names (status, loadCapTime,
     * loadCapCount, pacingTime, dayShowCap, hourShowCap). A missing or unreadable setting keeps
     * its default: on, no load cap, no pacing, no show caps.
     */
    public static AdRequestConfig fromJson(String json) {
        AdRequestConfig config = new AdRequestConfig();
        config.status = 1;
        try {
            JSONObject settings = new JSONObject(json);
            config.status = settings.optInt("status", config.status);
            config.loadCapTime = settings.optLong("loadCapTime", config.loadCapTime);
            config.loadCapCount = settings.optInt("loadCapCount", config.loadCapCount);
            config.pacingTime = settings.optLong("pacingTime", config.pacingTime);
            config.dayShowCap = settings.optInt("dayShowCap", config.dayShowCap);
            config.hourShowCap = settings.optInt("hourShowCap", config.hourShowCap);
        } catch (JSONException e) {
        }
        return config;
    }

    public int getStatus() {
        return status;
    }

    public long getLoadCapTime() {
        return loadCapTime;
    }

    public int getLoadCapCount() {
        return loadCapCount;
    }

    public long getPacingTime() {
        return pacingTime;
    }

    public int getDayShowCap() {
        return dayShowCap;
    }

    public int getHourShowCap() {
        return hourShowCap;
    }

    /**
     * One ad unit of a network in the placement's waterfall.
     */
    public static class AdSpec {
        public String unitId;
        public int networkFirmId;
        /** The unit's own settings, as JSON (such as its size). */
        public String payloadJson;
        /** Least time between two shows of this unit, in ms; -1 for none. */
        public long pacingTime = -1;
        public int hourCap = -1;
        public int dayCap = -1;
        /** Class name of the unit's network adapter. */
        public String adapterClassName;
        /** Length of the unit's cap kept across launches, in ms; 0 for none. */
        public long persistedCapInterval;
        /** Length of the unit's cap within this launch, in ms; 0 for none. */
        public long sessionCapInterval;
    }
}
