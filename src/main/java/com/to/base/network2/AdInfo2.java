/*
 * Carries twelve public string fields that describe one ad, and flattens them into a map keyed by
 * the field names.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告信息
 */

public class AdInfo2 {
    public String adPlaceId;
    public String adScene;
    public String adSceneId;
    public String adSource;
    public String adType;
    public String appName;
    public String description;
    public String packageName;
    public String source;
    public String title;
    public String picUrl;
    public String pageUrl;

    /**
     * Builds a fresh HashMap on each call with all twelve keys present. An unset field is stored
     * as a null value rather than left out, because HashMap accepts nulls, so callers must not
     * read key presence as meaning the field was set.
     */
    public Map<String,Object> toMap(){
        Map<String,Object> values = new HashMap<>();
        values.put("adPlaceId", adPlaceId);
        values.put("adScene", adScene);
        values.put("adSceneId", adSceneId);
        values.put("adSource", adSource);
        values.put("adType", adType);
        values.put("appName", appName);
        values.put("description", description);
        values.put("packageName",packageName);
        values.put("source", source);
        values.put("title", title);
        values.put("picUrl",picUrl);
        values.put("pageUrl",pageUrl);
        return values;
    }
}
