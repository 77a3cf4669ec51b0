/*
 * Builds a bid payload the same way as SlotBidPayload, but reads the appid, unitid and size keys
 * from the payload JSON. It prepares a Looper, keeps the ad context, and takes the bidding token
 * from it. toJson also reports the network SDK version under display_manager_ver, asking the
 * context each time it serializes.
 */
package final_.synchronized_.switch_.switch_;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.model.AdContext;
import adsdk.core.strategy.config.AdRequestConfig;

public final class UnitBidPayload extends BidPayload {
    int width = 0;
    int height = 0;
    String appId;
    String unitId;
    int networkFirmId;
    AdContext adContext;
    String buyerUid;

    public UnitBidPayload(Context context, String adFormat, AdRequestConfig.AdSpec adSpec, AdContext adcontext) {
        super(adFormat);
        try {
            // If the thread already has a looper, prepare throws, and the catch ignores it.
            Looper.prepare();
        } catch (Throwable ignore) {
        }
        // The context is stored before parsing, so sdkVersion and toJson can still reach it when
        // payloadJson is invalid.
        this.adContext = adcontext;
        try {
            JSONObject json = new JSONObject(adSpec.payloadJson);
            String appId = json.optString("appid");
            json.optString("appkey");
            String unitId = json.optString("unitid");
            String size = json.optString("size");

            this.appId = appId;
            this.unitId = unitId;
            this.networkFirmId = adSpec.networkFirmId;
            // If the token call throws, the ids set above stay, while buyerUid, width and height
            // keep their defaults.
            this.buyerUid = adcontext.getBiddingToken(context);
            if (adFormat.equals("2")) {
                if (!TextUtils.isEmpty(size)) {
                    String[] split = size.split("x");
                    // Only a two-part value like "728x90" sets the size, giving 728 and 90. Other
                    // shapes leave both at 0.
                    if (split.length == 2) {
                        width = Integer.parseInt(split[0]);
                        height = Integer.parseInt(split[1]);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public String sdkVersion() {
        return adContext.getNetworkSDKVersion();
    }

    @Override
    public String unitId() {
        return unitId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // This is the first put. If the version call throws, the catch returns an empty JSON
            // object.
            json.put("display_manager_ver", adContext.getNetworkSDKVersion());
            json.put("unit_id", unitId);
            json.put("app_id", appId);
            json.put("nw_firm_id", networkFirmId);
            json.put("buyeruid", buyerUid);
            json.put("ad_format", mAdFormat);
            // The size keys are added only for format "2", and they may still be 0.
            if (TextUtils.equals(mAdFormat, "2")) {
                json.put("ad_width", width);
                json.put("ad_height", height);
            }
        } catch (Exception ignore) {
        }
        return json;
    }
}
