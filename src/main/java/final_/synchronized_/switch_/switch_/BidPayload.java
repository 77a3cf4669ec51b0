/*
 * Base for bid payloads: it holds the ad format and has each subclass supply an SDK version, unit
 * id and JSON.
 */
package final_.synchronized_.switch_.switch_;

import org.json.JSONObject;

public abstract class BidPayload {
    protected String mAdFormat;
    public BidPayload(String adFormat) {
        this.mAdFormat = adFormat;
    }
    public abstract String sdkVersion();
    public abstract String unitId();
    public abstract JSONObject toJson();
}
