/*
 * Builds a JSON request body and headers for a request whose address comes from a config loaded
 * through ConfigLoader. final__6 parses baseParams, layers extraParams and the scenario over it,
 * then chooses the address and keeps it in url. switch__4 serializes that body and synchronized__4
 * supplies the headers. On failure interface__13 calls final__6 again, so body and url are rebuilt
 * before they are handed on with the error.
 */
package app.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.abstract_;
import com.anythink.core.common.boolean$synchronized;
import com.anythink.core.common.storage.switch__2;
import com.anythink.core.common.config.u;
import com.anythink.core.common.config.v;
import com.anythink.core.common.do$protected;
import com.anythink.core.common.final_.do_;
import com.anythink.core.common.interface$synchronized;

import app.ad.config.PrivacyPolicyConfig;
import app.ad.core.OfferFilter;
import app.ad.sdk.config.ConfigLoader;
import app.ad.model.AdError2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class BiddingRequest extends boolean$synchronized {

    /**
     * Rebuilt by each final__6 call and stays null while baseParams is empty; readers then use an
     * empty string in its place.
     */
    JSONObject requestBody;

    Map<String, Object> extraParams;

    String baseParams;

    String scenario;

    int adFormat;

    u appConfig;
    String url;

    public BiddingRequest(int adFormat, final u appConfig, String baseParams, Map<String, Object> extraParams) {
        this.adFormat = adFormat;
        this.appConfig = appConfig;
        this.extraParams = extraParams;
        this.baseParams = baseParams;
    }

    @Override
    protected final String final__6() {
        try {
            // Extras overwrite base keys of the same name: base {"a":1} with extras {a=2, b=3}
            // gives {"a":2,"b":3}. If parsing or the loop throws, requestBody keeps whatever it
            // held at that point.
            if (!TextUtils.isEmpty(baseParams)) {
                requestBody = new JSONObject(baseParams);
                for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                    String key = entry.getKey();
                    requestBody.put(key, entry.getValue());
                }
                if (!TextUtils.isEmpty(scenario)) {
                    requestBody.put("scenario", scenario);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        interface$synchronized.interface__5();

        // The config is looked up anew on every call; a null config or an empty tracking URL
        // selects the built-in default address.
        PrivacyPolicyConfig config = ConfigLoader.load(do_.strictfp__2().final__4())
                .withAppId(do_.strictfp__2().throws__2())
                .fetch();
        // 配置中没有地址时使用默认上报地址
        url = (config == null || TextUtils.isEmpty(config.getTrackingUrl())) ? "https://adxtk.anythinktech.com/v1" : config.getTrackingUrl();
        return url;
    }


    @Override
    protected final void final__5(AdError2 error) {

    }

    @Override
    protected final void interface__13(AdError2 adError) {

        JSONObject jsonObject = new JSONObject();
        Map<String, String> headers = synchronized__4();
        if (headers != null) {
            try {
                Set<String> keySets = headers.keySet();
                for (String key : keySets) {
                    jsonObject.put(key, headers.get(key));
                }
            } catch (Exception ignored) {
            }
        }

        String selfHeads = jsonObject.toString();
        String selfParams = (requestBody != null) ? requestBody.toString() : "";
        // Refreshes body and url before they are forwarded, so the error report below carries the
        // current address.
        String url = final__6();
        abstract_.final__4().interface__5(1, url, selfHeads, selfParams);
        do$protected.interface__12("tk",
                adError.getCode(),
                adError.getMessage(),
                this.url,
                "",
                "1",
                ""
        );
    }

    @Override
    protected final boolean do__3() {
        return false;
    }

    @Override
    protected final int interface__11() {
        // Fixed 1, as in ReportRequest; CallbackRequest and TemplateRequest return 2.
        return 1;
    }

    @Override
    protected final Context while__3() {
        return null;
    }


    @Override
    protected final String break__3() {
        return null;
    }

    @Override
    protected final Map<String, Object> instanceof__2() {
        return null;
    }

    @Override
    protected final byte[] switch__4() {
        // Applies the inherited final__4 to the body text, or to an empty string when no body was
        // built.
        return final__4((requestBody != null) ? requestBody.toString() : "");
    }

    @Override
    protected final Map<String, String> synchronized__4() {
        // The two content headers are always set; User-Agent is added only when appConfig and its
        // x() are non-null, OfferFilter.check accepts adFormat with that value and
        // switch__2.throws__3() is non-empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        u appConfig = this.appConfig;
        if (appConfig != null) {
            v adOffer = appConfig.x();
            if (adOffer != null) {
                boolean isOfferExist = OfferFilter.check(adFormat, adOffer);
                if (isOfferExist) {
                    String ua = switch__2.throws__3();
                    if (!TextUtils.isEmpty(ua)) {
                        headers.put("User-Agent", ua);
                    }
                }
            }
        }
        return headers;
    }

    @Override
    protected final String protected__2() {
        return null;
    }

    @Override
    protected final String throws__2() {
        return null;
    }

    @Override
    protected final Object interface__12(String key) {
        return null;
    }

    public final void setScenario(String scenario) {
        try {
            // Null or empty input is ignored. The field is set before the put, so when requestBody
            // is still null the put throws and is caught, yet final__6 applies the stored scenario
            // once it builds the body.
            if (TextUtils.isEmpty(scenario)) return;
            this.scenario = scenario;
            requestBody.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
