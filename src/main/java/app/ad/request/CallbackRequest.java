/*
 * Sends a request to a URL fixed at construction, with every {req_id} placeholder replaced by the
 * request ID. It adds no body, headers or error handling of its own: switch__4 returns an empty
 * array, synchronized__4 returns null and both error hooks do nothing.
 */
package app.ad.request;

import android.content.Context;

import com.anythink.core.common.boolean$synchronized;

import app.ad.model.AdError2;

import java.util.Map;

/**
 * 将 URL 中的 {req_id} 替换为请求 ID 后发起的请求
 */
public final class CallbackRequest extends boolean$synchronized {

    String url;

    /**
     * url must not be null, because replace runs on it here. A null reqId fills the placeholder
     * with an empty string.
     */
    public CallbackRequest(String url, String reqId) {
        // String.replace fills every occurrence: a URL holding {req_id} twice with reqId "42" gets
        // 42 in both places.
        this.url = url.replace("{req_id}", (reqId == null ? "" : reqId));
    }

    @Override
    protected final String final__6() {
        return url;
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
        // Fixed 2, as in TemplateRequest; the other two request classes return 1.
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
