/*
 * Builds a bid payload from an ad spec whose payload JSON carries app_id, slot_id and size, plus a
 * bidding token taken from the ad context. The constructor first tries to prepare a Looper on the
 * calling thread. It then keeps the context and parses the JSON, and the slot id becomes the unit
 * id. toJson writes the app id, unit id, firm id, buyer uid and format, and adds the size only for
 * format "2".
 */
package final_.synchronized_.switch_.switch_;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.model.AdContext;
import adsdk.core.strategy.config.AdRequestConfig;

public final class SlotBidPayload extends BidPayload {
    int width = 0;
    int height = 0;
    String appId;
    String unitId;
    int networkFirmId;
    AdContext adContext;
    String buyerUid;

    public SlotBidPayload(Context context, String adFormat, AdRequestConfig.AdSpec adSpec, AdContext adcontext) {
        super(adFormat);
        try {
            // Looper.prepare throws if this thread already has a looper; the catch makes a repeat
            // call harmless.
            Looper.prepare();
        } catch (Throwable ignore) {
        }

        this.adContext = adcontext;
        try {
            // If payloadJson fails to parse, every other field stays null or 0.
            JSONObject json = new JSONObject(adSpec.payloadJson);
            String appId = json.optString("app_id");
            String slotId = json.optString("slot_id");
            String s = json.optString("size");

            this.appId = appId;
            this.unitId = slotId;
            this.networkFirmId = adSpec.networkFirmId;
            // The token is fetched after the id fields are set. If it throws, those fields keep
            // their values, but buyerUid and the size stay unset.
            this.buyerUid = adcontext.getBiddingToken(context);
            if (adFormat.equals("2")) {
                if (!TextUtils.isEmpty(s)) {
                    String[] split = s.split("x");
                    // Size is read only for format "2" and only when it splits into exactly two
                    // parts. For example, "300x250" gives 300 and 250.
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
        // This needs adContext, which is set before payloadJson is parsed.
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
            json.put("app_id", appId);
            json.put("unit_id", unitId);
            json.put("nw_firm_id", networkFirmId);
            json.put("buyeruid", buyerUid);
            json.put("ad_format", mAdFormat);
            // TextUtils.equals accepts a null format. Width and height are written even when they
            // are still 0.
            if (TextUtils.equals(mAdFormat, "2")) {
                json.put("ad_width", width);
                json.put("ad_height", height);
            }
        } catch (Exception ignore) {
        }
        return json;
    }
}
