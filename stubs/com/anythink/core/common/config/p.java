// Stand-in for the TopOn (AnyThink) mediation SDK core: the tracking URLs of one own offer, one for
// each event 1 to 9 (A to I), and F, which fills the "{key}" placeholders of a URL with the
// offer's values.
package com.anythink.core.common.config;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final String[] urls;
    private final Map<String, String> values;

    /** urls[0] is the URL of event 1; values fill the placeholders */
    public p(String[] urls, Map<String, String> values) {
        this.urls = urls == null ? new String[0] : urls.clone();
        this.values = values == null ? new HashMap<String, String>() : new HashMap<>(values);
    }

    private String url(int event) {
        return event <= urls.length ? urls[event - 1] : null;
    }

    public String A() {
        return url(1);
    }

    public String B() {
        return url(2);
    }

    public String C() {
        return url(3);
    }

    public String D() {
        return url(4);
    }

    public String E() {
        return url(5);
    }

    public String F() {
        return url(6);
    }

    public String G() {
        return url(7);
    }

    public String H() {
        return url(8);
    }

    public String I() {
        return url(9);
    }

    /** the URL with each "{key}" replaced by its value */
    public String F(String url) {
        if (url == null) {
            return null;
        }
        String result = url;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            result = result.replace("{" + entry.getKey() + "}", entry.getValue() == null ? "" : entry.getValue());
        }
        return result;
    }
}
