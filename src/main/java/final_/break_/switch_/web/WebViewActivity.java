/*
 * Shows one URL in a full-screen WebView under a title bar. launch and start build the Intent
 * carrying the URL, title and zoom flag. onCreate reads them back, configures the WebView with
 * JavaScript, DOM storage and a private database path, and loads the URL inside the view. The back
 * and close buttons both just finish the activity.
 */
package final_.break_.switch_.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.base.common.StatusBarHelper;
import com.to.tosdk.R;

public class WebViewActivity extends Activity {

    /**
     * Extra keys shared by launch and onCreate; only the URL key is public.
     */
    public static final String URL_KEY = "key_url";
    private static final String TITLE_KEY = "key_title";
    private static final String SUPPORT_ZOOM_KEY = "key_support_zoom";
    private WebView webView;
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            // Both buttons finish outright, with no in-page back navigation; the click is recorded
            // for analytics afterwards either way.
            if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {

                finish();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Opens without zoom.
     */
    public static void start(Context context, String url, String title) {

        launch(context, url, title, false);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.to_activity_to_web_view);

        StatusBarHelper.setStatusBarPadding(this, 0, 0);
        StatusBarHelper.setStatusBarTransparent(this);

        webView = findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();

        // Defaults to no zoom when the extra is absent.
        boolean supportZoom = getIntent().getBooleanExtra(SUPPORT_ZOOM_KEY, false);

        // 设置从java到js的通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes this activity's annotated methods to page scripts under the name javatojs,
            // only on API 17 and later.
            webView.addJavascriptInterface(this, "javatojs");
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);// 打开本地DOM存储
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);//适配屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(1024 * 1024);
        webSettings.setDatabasePath(getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setSupportZoom(supportZoom);
        // With built-in zoom on and the on-screen controls hidden, zooming works by pinch only.
        webSettings.setBuiltInZoomControls(supportZoom);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setSavePassword(false);// 设置是否保存密码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP resources on HTTPS pages; this setting exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false makes the WebView load every navigated URL itself instead of
                // handing it to another app.
                return false;
            }
        });

        String url = getIntent().getStringExtra(URL_KEY);

        // No page is loaded for an empty URL, though launch already rejects that case.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }

        String title = getIntent().getStringExtra(TITLE_KEY);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
    }

    public static void launch(Context context, String url, String title, boolean canZoom) {

        // An empty URL opens nothing and returns silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(SUPPORT_ZOOM_KEY, canZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
