/*
 * Abstract base holding a platform class name, platform id and ad source id. Only the source id
 * has a setter. Subclasses must accept a format string and build their own request parameter map.
 */
package app.ad.model;

import java.util.Map;

public abstract class BaseAdInfo {
    protected String className; // 广告平台类名
    protected int networkFirmId; // 广告平台ID
    protected String adSourceId; // 广告源ID

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getClassName() {
        return className;
    }
    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public void setAdSourceId(String adSourceId){
        this.adSourceId = adSourceId;
    }

    public abstract void setFormat(String adFormat);

    public abstract Map<String, Object> getRequestParamMap();
}
