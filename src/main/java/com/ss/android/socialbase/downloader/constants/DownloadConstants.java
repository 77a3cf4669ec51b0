package com.ss.android.socialbase.downloader.constants;

import org.json.JSONObject;

public class DownloadConstants {

    /**
     * Shared stand-in for a missing remote config; treat it as read-only.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    /**
     * Filled from the remote config key "kllk" by DownloadComponents; upperKllk is its upper-case
     * form.
     */
    public static volatile String kllk = "";
    public static volatile String upperKllk = "";

    private DownloadConstants() {
    }
}
