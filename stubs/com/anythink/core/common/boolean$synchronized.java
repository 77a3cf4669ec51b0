// Stand-in for the TopOn (AnyThink) mediation SDK core: the base of one HTTP request to TopOn's
// servers, under the obfuscated names the project's requests (app.ad.request.*) override. The
// request says its URL (final__6), method (interface__11: 1 POST, 2 GET), headers
// (synchronized__4) and body (switch__4), and handles a failure (final__5, interface__13); the
// other hooks are the request's to answer. final__4 gzips a text body.
package com.anythink.core.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import app.ad.model.AdError2;

public abstract class boolean$synchronized {

    /** the URL */
    protected abstract String final__6();

    /** the request failed */
    protected abstract void final__5(AdError2 error);

    /** reports a failed request */
    protected abstract void interface__13(AdError2 error);

    protected abstract boolean do__3();

    /** the method: 1 POST, 2 GET */
    protected abstract int interface__11();

    protected abstract Context while__3();

    protected abstract String break__3();

    protected abstract Map<String, Object> instanceof__2();

    /** the body */
    protected abstract byte[] switch__4();

    /** the headers */
    protected abstract Map<String, String> synchronized__4();

    protected abstract String protected__2();

    protected abstract String throws__2();

    protected abstract Object interface__12(String key);

    /** a request that names nothing here has none */
    protected String boolean__4() {
        return null;
    }

    /** the text as UTF-8, gzipped; empty when it can't be compressed */
    protected byte[] final__4(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(Charset.forName("UTF-8")));
            gzip.close();
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }
}
