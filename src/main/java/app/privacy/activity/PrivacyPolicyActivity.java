/*
 * Shows a privacy policy page in a full-screen view and reports the user's choice through the
 * static pendingCallback. The URL comes from config or falls back to a fixed default, and
 * orientation is locked to the sensor variant of the current orientation. Agreement enables the
 * back key and calls onAdLoaded. A result code calls onError once, clears the callback and
 * finishes the activity. onDestroy clears the callback in every case.
 */
package app.privacy.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.activity.component.PrivacyPolicyView;
import com.anythink.core.common.final_.do_;

import app.ad.model.AdLoadListener;
import app.ad.config.PrivacyPolicyConfig;
import app.ad.sdk.config.ConfigLoader;

/**
 * GDPR 隐私政策页面 Activity。
 * 使用 PrivacyPolicyView 展示隐私设置页面。
 *
 * <p>通过 {@link #pendingCallback} 回传结果：
 * <ul>
 *   <li>用户同意 → {@link AdLoadListener#onAdLoaded()}</li>
 *   <li>视图带结果码结束 → {@link AdLoadListener#onError(int)}，随后关闭页面</li>
 * </ul>
 *
 */
public class PrivacyPolicyActivity extends Activity {
    /**
     * 接收隐私页面结果的回调，页面销毁时清空。
     */
    public static AdLoadListener pendingCallback;

    PrivacyPolicyView policyView;
    /**
     * Stays false until the view reports agreement, resets on the third callback, and gates
     * onBackPressed.
     */
    boolean agreed = false;
    String policyUrl;

    @Override
    public void onBackPressed() {
        // 已同意时才允许返回
        if (agreed) {
            super.onBackPressed();
        }
        // 未同意：忽略返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载隐私政策 URL（可从配置中指定，否则使用默认值）
        PrivacyPolicyConfig config = ConfigLoader.load(getApplicationContext())
                .withAppId(do_.strictfp__2().throws__2()).fetch();
        if (config != null) {
            policyUrl = config.getPolicyUrl();
        }
        // Covers both a null config, which leaves policyUrl null, and an empty URL from the
        // config.
        if (TextUtils.isEmpty(policyUrl))
            policyUrl = "https://img.anythinktech.com/gdpr/PrivacyPolicySetting.html";

        // 横竖屏适配
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Any exception while building or loading the view is swallowed. This leaves a blank
        // activity that still ignores back until agreement.
        try {
            // 初始化隐私政策视图
            policyView = new PrivacyPolicyView(this);
            // 设置结果监听
            policyView.setResultCallbackListener(new PrivacyPolicyView.switch__2() {
                @Override
                public void interface__5() {
                    agreed = true;
                    // 用户同意 → 通知回调
                    if (pendingCallback != null) {
                        // The callback is not cleared here, so it can fire again on repeated
                        // agreement and can still receive an error later.
                        pendingCallback.onAdLoaded();
                    }
                }

                @Override
                public void interface__6(int i) {
                    // 回传结果码并关闭页面
                    AdLoadListener callback = pendingCallback;
                    if (callback != null) {
                        callback.onError(i);
                        pendingCallback = null;
                    }
                    finish();
                }

                @Override
                public void final__4() {
                    agreed = false;
                }
            });
            setContentView(policyView);
            policyView.interface__5(policyUrl);
        } catch (Exception e) {
            // 展示失败时忽略
        }
    }

    @Override
    protected void onDestroy() {
        if (policyView != null) {
            policyView.interface__6();
        }
        // 清空静态回调以防泄漏
        pendingCallback = null;
        super.onDestroy();
    }
}
