/*
 * Issues two SDK requests that run independently. One parses the system user profile and hands any
 * non-null WechatUserInfo to UserInfoManager. The other parses merchant payment settings and
 * copies the WeChat app id and key into SdkState.configUrl and SdkState.configVersion.
 * WxSdkVerifier.verify runs at the end of the second request on both success and failure; on
 * success it runs only after those two SdkState fields are written.
 */
package final_.break_.switch_.service;

import com.to.base.network2.MerchantInfo;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

import app.report.base.WxSdkVerifier;
import final_.break_.switch_.userinfo.UserInfoManager;

public class AdConfigFetcher {

    public static void fetchAdConfig() {

        SdkApi.getSysUserInfo(new ResultCallback<String>() {

            @Override
            public void onResult(int code, String body) {

                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(body);

                if (wechatUserInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

        SdkApi.getPayAppConfigInfo(new ResultCallback<String>() {

            @Override
            public void onResult(int code, String body) {

                MerchantInfo merchantInfo = MerchantInfo.fromJson(body);

                if (merchantInfo != null) {

                    SdkState.configUrl = merchantInfo.getWxAppId();
                    SdkState.configVersion = merchantInfo.getWxAppKey();
                }

                WxSdkVerifier.verify();
            }

            @Override
            public void onError(int code, String msg) {

                // Verification still runs on failure, with SdkState left as it was.
                WxSdkVerifier.verify();
            }
        });
    }
}
