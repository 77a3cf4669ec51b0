// Stand-in for the TopOn (AnyThink) mediation SDK view com.anythink.core.activity.component
// .PrivacyPolicyView, under the obfuscated member names the project calls (interface__5 = load the
// page, interface__6 = destroy; listener switch__2: interface__5 = the user agreed, interface__6 =
// the page ended with a result code, final__4 = the agreement was withdrawn). Plain stand-in: the
// policy page in a WebView with an OK button under it; OK reports the agreement, and a page that
// fails to load ends with the WebView's error code.
package com.anythink.core.activity.component;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

public class PrivacyPolicyView extends LinearLayout {
    private final WebView webView;
    private switch__2 listener;

    public PrivacyPolicyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.interface__6(errorCode);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.interface__5();
                }
            }
        });
        addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setResultCallbackListener(switch__2 listener) {
        this.listener = listener;
    }

    /** loads the policy page */
    public void interface__5(String url) {
        webView.loadUrl(url);
    }

    /** destroy */
    public void interface__6() {
        listener = null;
        webView.destroy();
    }

    /** result listener */
    public interface switch__2 {
        /** the user agreed */
        void interface__5();

        /** the page ended with a result code */
        void interface__6(int code);

        /** the agreement was withdrawn */
        void final__4();
    }
}
