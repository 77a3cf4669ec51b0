/*
 * Turns one of nine URLs from adUrlBuilder, chosen by eventId, into a JSON request. The
 * constructor splits off the query string, stores the bare address in url and puts the query
 * parameters plus req_id into requestBody. switch__4 stamps the send time into that body before
 * serializing it, and synchronized__4 gives fixed content headers. On failure interface__13
 * forwards headers, body and address together with the error code and message.
 */
package app.ad.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.common.abstract_;
import com.anythink.core.common.boolean$synchronized;
import com.anythink.core.common.config.p;
import com.anythink.core.common.do$protected;

import app.ad.model.AdError2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ReportRequest extends boolean$synchronized {

    JSONObject requestBody;

    String url;

    public ReportRequest(int eventId, p adUrlBuilder, String reqId) {
        // Any exception is printed and ends the build, leaving url and requestBody null if it
        // occurs before they are assigned; the other methods handle a null body.
        try {
            String params = "";
            // Event ids 1 to 9 map in order to accessors A through I; any other id leaves params
            // empty before it goes through F(params).
            switch (eventId) {
                case 1: {
                    params = adUrlBuilder.A();
                    break;
                }
                case 2: {
                    params = adUrlBuilder.B();
                    break;
                }
                case 3: {
                    params = adUrlBuilder.C();
                    break;
                }
                case 4: {
                    params = adUrlBuilder.D();
                    break;
                }
                case 5: {
                    params = adUrlBuilder.E();
                    break;
                }
                case 6: {
                    params = adUrlBuilder.F();
                    break;
                }
                case 7: {
                    params = adUrlBuilder.G();
                    break;
                }
                case 8: {
                    params = adUrlBuilder.H();
                    break;
                }
                case 9: {
                    params = adUrlBuilder.I();
                    break;
                }
                default: {
                    break;
                }
            }

            params = adUrlBuilder.F(params);
            Uri uri = Uri.parse(params);
            // 地址去掉查询串，查询参数转为 JSON 请求体
            this.url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
            requestBody = new JSONObject();
            // Each value is decoded by getQueryParameter, which keeps the first value of a
            // repeated name, then re-encoded with URLEncoder: a query a=x%20y&b=1 yields
            // {"a":"x+y","b":"1"}.
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String name : parameterNames) {
                requestBody.put(name, URLEncoder.encode(uri.getQueryParameter(name)));
            }
            // Written after the query values, so it replaces any query parameter named req_id.
            requestBody.put("req_id", reqId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final String final__6() {
        return url;
    }

    @Override
    protected final void final__5(AdError2 error) {

    }

    @Override
    protected final void interface__13(AdError2 adError) {

        JSONObject jsonObject = new JSONObject();
        // Header pairs are copied into a JSON object so they travel as one string alongside the
        // body text.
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
        // Each call overwrites "t" with the current milliseconds, so a resent request carries its
        // new send time; without a body an empty array is returned and no timestamp is added.
        if (requestBody != null) {
            try {
                // 附带发送时的时间戳
                requestBody.put("t", String.valueOf(System.currentTimeMillis()));
            } catch (Exception ignored) {
            }
            return final__4(requestBody.toString());
        }
        return new byte[0];
    }

    @Override
    protected final Map<String, String> synchronized__4() {
        // Fixed content headers only; unlike BiddingRequest, no User-Agent is added.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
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
            // Relies on the body built by the constructor; when it is null the put throws and is
            // caught, and the scenario is dropped because, unlike BiddingRequest, no field keeps
            // it.
            if (TextUtils.isEmpty(scenario)) return;
            requestBody.put("scenario", scenario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final String boolean__4() {
        return "";
    }
}
