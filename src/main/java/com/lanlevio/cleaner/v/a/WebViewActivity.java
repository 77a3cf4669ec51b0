/*
 * Shows a web page in a full-screen activity that can appear over the lock screen. start packs the
 * URL and title into an intent and does nothing for an empty URL. initData sets up the header,
 * configures the WebView and loads the URL. Link clicks are routed through openUrl, which loads
 * http and https links in the same WebView and hands any other scheme to an external app.
 */
package com.lanlevio.cleaner.v.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.widget.CommonHeaderView;
import com.jaeger.library.StatusBarUtil;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebViewActivity extends BaseActivity {
    public static final String URL_KEY = "key_url";
    private static final String TITLE_KEY = "key_title";

    @BindView(R.id.tool_bar)
    CommonHeaderView mHeaderView;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These run before super.onCreate so they apply to the window from the start. API 27 added
        // setShowWhenLocked and setTurnScreenOn; older versions use window flags, where
        // FLAG_DISMISS_KEYGUARD also dismisses a non-secure keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets callers start this from a non-activity context such as a service or the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        StatusBarUtil.final__4(this, 0, 0);
        StatusBarUtil.switch__7(this);
        DisplayUtils.fitStatusBar(this, mHeaderView);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnHeaderIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                finish();
            }
        });
        // A missing title extra yields null, which is passed to setTitle as is.
        String title = getIntent().getStringExtra(TITLE_KEY);
        mHeaderView.setTitle(title);
        final WebSettings settings = mWebView.getSettings();
        mWebView.addJavascriptInterface(this, "javatojs");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // The app-cache settings (setAppCacheEnabled(false), setAppCacheMaxSize) are gone from the
        // SDK since API 33, with the app cache itself; nothing is left for them to switch off.

        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Database storage goes into an app-private directory obtained from getDir.
        String dir = getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and above, http resources are never loaded into an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            // The String form routes to openUrl only below API 21; from 21 on it falls back to the
            // default behaviour.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    return openUrl(view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        request != null && request.getUrl() != null){
                    return openUrl(view, request.getUrl().toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        String url = getIntent().getStringExtra(URL_KEY);
        // Nothing loads when the extra is missing or empty, so the page stays blank.
        if(!TextUtils.isEmpty(url)){
            WebView webView = mWebView;
            String url_loader = url;
            webView.loadUrl(url_loader);
            // Each loadUrl here and in openUrl is paired with this analytics SDK call.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url_loader);
        }
    }

    // Web links load in place; other schemes go to an external app, falling back to the WebView
    private boolean openUrl(WebView view, String url) {
        // Returning false leaves a null URL to the WebView's own handling.
        if(url == null) {
            return false;
        }

        // The link is loaded manually and true is returned, which keeps navigation in this
        // WebView: an https link loads here, while a tel: link falls through to an intent.
        if(url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector keeps the intent implicit, so it resolves only
            // to activities that declare BROWSABLE for that URI.
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
