/*
 * A singleton facade that opens the withdraw page and card-reward dialog and queries and claims
 * balances. The balance and reward calls each send one SdkApi request, write the parsed response
 * into the UserInfoManager cache and then report figures read back from that cache. Page type,
 * page listener and card-reward observer are kept in public static fields. Each new call
 * overwrites them, so the most recent caller's values win.
 */
package app.withdraw.callback;

import android.app.Activity;

import app.withdraw.dialog.CardRewardDialog;
import app.withdraw.callback.ui.fragment.WithdrawActivity;
import final_.break_.switch_.userinfo.UserInfoManager;
import final_.break_.withdraw.UserInfoCallback;
import app.withdraw.core.WithdrawService;
import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.UserAssetInfo;
import com.to.base.network2.WechatUserInfo;

public class WithdrawV2Manager {

    /**
     * Assigned by showWithdrawPage on every call and kept until the next call replaces it.
     */
    public static int pageType;
    public static WithdrawPageListener pageListener;
    /**
     * Replaced only when the card reward is available, so a rejected showCardReward leaves the
     * previous observer in place.
     */
    public static WithdrawObserver cardRewardCallback;
    private static final String TAG = "ToWithdraw2Manager";

    private WithdrawV2Manager() {
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes that
     * single construction thread-safe.
     */
    public static WithdrawV2Manager getInstance() {
        return Holder.INSTANCE;
    }

    public void showWithdrawPage(Activity activity, int type, WithdrawPageListener listener) {
        Logger.debug("ToSdk", TAG, "showWithdrawPage");

        // Both statics are set before the activity is started, so they already hold this call's
        // values when the activity launches.
        pageType = type;
        pageListener = listener;
        WithdrawActivity.start(activity);
    }

    public void getRedPacketBalance(WithdrawCallback callback) {
        Logger.debug("ToSdk", TAG, "getRedPacketBalance");

        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                // If parsing fails, the cache is left as it was and the callback still receives
                // the previously cached score value.
                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(data);
                if (wechatUserInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }

                if (callback != null) {
                    callback.onBalance((float) UserInfoManager.getInstance().getScoreValue());
                }
            }

            @Override
            public void onError(int state, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    public boolean isCardRewardAvailable() {
        // The limit is strict: a cached amount of 94.9 allows the reward, while 95.0 or more does
        // not.
        return UserInfoManager.getInstance().getAmount() < 95.0;
    }

    public void showCardReward(Activity activity, WithdrawObserver cardRewardCallback) {
        Logger.debug("ToSdk", TAG, "showCardReward");

        // The same cached amount decides this, so it reflects the last successful user-info fetch.
        if (isCardRewardAvailable()) {
            WithdrawV2Manager.cardRewardCallback = cardRewardCallback;
            CardRewardDialog.show(activity);
        } else {
            Logger.debug("ToSdk", "card reward is not available");
            if (cardRewardCallback != null) {
                cardRewardCallback.onError("card reward is not available");
            }
        }
    }

    public void getCardBalance(WithdrawCallback callback) {
        Logger.debug("ToSdk", TAG, "getCardBalance");

        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {
                WechatUserInfo wechatUserInfo = WechatUserInfo.fromJson(data);
                if (wechatUserInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(wechatUserInfo);
                }

                if (callback != null) {
                    // Reports the cached amount, which is the same figure isCardRewardAvailable
                    // compares against 95.0.
                    callback.onBalance((float) UserInfoManager.getInstance().getAmount());
                }
            }

            @Override
            public void onError(int state, String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });
    }

    public void getRedPacketReward(WithdrawRewardListener listener) {
        Logger.debug("ToSdk", TAG, "getRedPacketReward");

        // The sys user id is read from the cache when the request is made.
        SdkApi.doRedPacketAwardByThere(UserInfoManager.getInstance().getSysUserId(), new ResultCallback<String>() {
            @Override
            public void onResult(int state, String data) {

                UserAssetInfo info = UserAssetInfo.fromJson(data);
                if (info != null) {
                    UserInfoManager.getInstance().updateUserInfo(info);
                }

                // When the response does not parse, neither onReward nor onRewardError fires, so
                // the listener receives nothing.
                if (info != null && listener != null) {
                    // The amount comes from the response's current red-packet string via
                    // parseFloatSafe. The balance is the score value read after updateUserInfo has
                    // applied the response.
                    listener.onReward(
                            DeviceUtils.parseFloatSafe(info.getCurrentRedpacket()),
                            (float) UserInfoManager.getInstance().getScoreValue());
                }
            }

            @Override
            public void onError(int state, String msg) {
                if (listener != null) {
                    listener.onRewardError(msg);
                }
            }
        });
    }

    public void getToUserInfo(UserInfoCallback callback) {
        Logger.debug("ToSdk", TAG, "getToUserInfo");
        // This delegates entirely to WithdrawService, which reports to the given callback.
        WithdrawService.getInstance().loadBalanceInfo(callback);
    }

    private static class Holder {
        private static final WithdrawV2Manager INSTANCE = new WithdrawV2Manager();
    }
}
