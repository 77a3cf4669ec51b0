/*
 * Sends a bodiless request whose URL is filled from a template: final__6 substitutes each {key} in
 * urlTemplate with the matching value from templateParams. switch__4 returns an empty array, and
 * synchronized__4 adds at most a User-Agent header, decided by the same checks as BiddingRequest.
 * Neither error hook does anything.
 */
package app.ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.boolean$synchronized;
import com.anythink.core.common.storage.switch__2;
import com.anythink.core.common.config.u;
import com.anythink.core.common.config.v;

import app.ad.core.OfferFilter;
import app.ad.model.AdError2;

import java.util.HashMap;
import java.util.Map;

/**
 * 将 URL 模板中的 {key} 占位符替换为参数值后发起的请求
 */
public final class TemplateRequest extends boolean$synchronized {

    int adFormat;

    u appConfig;

    /**
     * Overwritten by final__6 with the filled URL, so the original template is not kept.
     */
    String urlTemplate;
    Map<String, Object> templateParams;

    public TemplateRequest(int adFormat, final String urlTemplate,
                           final u appConfig,
                           Map<String, Object> templateParams) {
        this.adFormat = adFormat;
        this.urlTemplate = urlTemplate;
        this.appConfig = appConfig;
        this.templateParams = templateParams;
    }

    @Override
    protected final String final__6() {
        // Replacements are written back into urlTemplate, so placeholders are filled once and
        // later calls return the same URL. Keys and values are matched and inserted literally;
        // each value is converted with String.valueOf, a null one to an empty string. The catch
        // keeps the replacements already made and leaves the remaining placeholders as they are.
        if (templateParams != null && !TextUtils.isEmpty(urlTemplate)) {
            try {
                for (Map.Entry<String, Object> entry : templateParams.entrySet()) {
                    String key = entry.getKey();
                    // A template with {w}x{h} and params {w=320, h=50} becomes 320x50; a key with
                    // no placeholder changes nothing, and a placeholder with no key is left as
                    // written.
                    urlTemplate = urlTemplate.replace("{" + key + "}", entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return urlTemplate;
    }


    @Override
    protected final void final__5(final AdError2 error) {

    }

    @Override
    protected final boolean do__3() {
        return false;
    }

    @Override
    protected final int interface__11() {
        // Fixed 2, as in CallbackRequest; BiddingRequest and ReportRequest return 1.
        return 2;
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
        return new byte[0];
    }

    @Override
    protected final Map<String, String> synchronized__4() {
        // Returns null without appConfig; otherwise a map that may be empty, since unlike
        // BiddingRequest no content headers are set. User-Agent is added only when x() is
        // non-null, OfferFilter.check accepts adFormat with it and switch__2.throws__3() is
        // non-empty.
        if (this.appConfig != null) {
            Map<String, String> headers = new HashMap<>();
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

            return headers;
        }
        return null;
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

    @Override
    protected final void interface__13(AdError2 adError) {

    }

    @Override
    protected final String boolean__4() {
        return "";
    }
}
