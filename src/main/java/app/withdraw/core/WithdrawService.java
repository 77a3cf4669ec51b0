package app.withdraw.core;

import android.text.TextUtils;

import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.UserInfo;
import final_.break_.withdraw.UserInfoCallback;

/**
 * User lookups for the withdraw v2 pages.
 */
public class WithdrawService {

    private WithdrawService() {
    }

    public static WithdrawService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Refreshes the cached user from the server and reports it. A reply that does not parse keeps
     * and reports the cached user; the user counts as bound to WeChat when its union id is set.
     */
    public void loadBalanceInfo(final UserInfoCallback callback) {
        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (callback != null) {
                    WechatUserInfo rawInfo = UserInfoManager.getInstance().getRawInfo();
                    boolean bindWechat = rawInfo != null && !TextUtils.isEmpty(rawInfo.getWechatUnionId());
                    callback.onUserInfo(new UserInfo(bindWechat, rawInfo));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
    }

    private static class Holder {
        private static final WithdrawService INSTANCE = new WithdrawService();
    }
}
