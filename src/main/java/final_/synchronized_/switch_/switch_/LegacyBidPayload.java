/*
 * Builds a bid payload from an ad spec and an optional list of offer strings, then serializes it
 * to JSON. The constructor copies the unit id and network firm id. It reads a size only for format
 * "2" with firm 66. It wraps a non-empty offer list in a JSONArray. toJson then writes these
 * fields and adds keys that depend on the format.
 */
package final_.synchronized_.switch_.switch_;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import adsdk.core.strategy.config.AdRequestConfig;

public final class LegacyBidPayload extends BidPayload {
    int width = 0;
    int height = 0;
    String unitId;
    int networkFirmId;
    JSONArray ecpOffers;

    public LegacyBidPayload(String adFormat, AdRequestConfig.AdSpec adSpec, List<String> ecpOffersList) {
        super(adFormat);
        this.unitId = adSpec.unitId;
        this.networkFirmId = adSpec.networkFirmId;

        // Size is parsed only when both conditions hold. Otherwise width and height stay 0, and
        // toJson still writes those zeros for format "2".
        if ("2".equals(adFormat) && 66 == networkFirmId) {
            parseSize(adSpec);
        }

        try {
            // A null or empty list leaves ecpOffers null, so toJson leaves out the ecpoffer key.
            if (ecpOffersList != null && ecpOffersList.size() > 0) {
                ecpOffers = new JSONArray(ecpOffersList);
            }
        } catch (Exception ignore) {
        }
    }

    // Reads a "WIDTHxHEIGHT" size from the spec's payload.
    private void parseSize(AdRequestConfig.AdSpec spec) {
        try {
            String sizeStr = new JSONObject(spec.payloadJson).optString("size");
            if (!TextUtils.isEmpty(sizeStr)) {
                // For "320x50", width becomes 320 and height 50. Any parse error is swallowed, and
                // fields already assigned keep their values.
                String[] split = sizeStr.split("x");
                width = Integer.parseInt(split[0]);
                height = Integer.parseInt(split[1]);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("unit_id", unitId);
            json.put("ad_format", mAdFormat);
            json.put("nw_firm_id", networkFirmId);
            // Format "2" adds the size fields, format "4" adds get_offer with value 2, and any
            // other format adds nothing more.
            switch (mAdFormat) {
                case "2":
                    json.put("ad_width", width);
                    json.put("ad_height", height);
                    break;
                case "4":
                    json.put("get_offer", 2);
                    break;
                default:
                    break;
            }
            if (ecpOffers != null) {
                json.put("ecpoffer", ecpOffers);
            }

        } catch (Exception ignore) {
        }
        return json;
    }

    @Override
    public String unitId() {
        return unitId;
    }

    @Override
    public String sdkVersion() {
        // No SDK version is reported for this payload type.
        return "";
    }
}
