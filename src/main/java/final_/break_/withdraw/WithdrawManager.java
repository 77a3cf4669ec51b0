/*
 * Connects a host app to a coin-and-cash reward backend: one-time setup, screens for withdrawal,
 * cash balance and rewards, and network calls that add, spend, clear and read coins and keyed
 * values. init must run first, because almost every entry point checks initSuccess and returns
 * silently without calling its listener while it is false. Most server calls follow one path: read
 * the app id and system user id from UserInfoManager, send a request through SdkApi, parse the
 * JSON reply into the UserInfoManager cache, then report a value from that cache to the caller's
 * listener. Amounts move between caller units and server coins through coinRate and
 * COIN_RATE_BASE. Several methods also write the static callback and pageType fields and refresh
 * WidgetManager once a coin change succeeds.
 */
package final_.break_.withdraw;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.ToastUtils;
import com.to.base.network2.ActiveDayRecord;
import com.to.base.network2.AsyncDataSource;
import com.to.base.network2.ListCallback;
import com.to.base.network2.LotteryActivityConfig;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;
import com.to.base.network2.UserAssetInfo;
import com.to.base.network2.WechatUserInfo;
import com.to.base.network2.WithdrawConfigBean;
import com.to.base.network2.WithdrawConfigList;
import com.to.tosdk.R;
import com.to.withdraw.dialog.CashBalanceDialog;
import com.to.withdraw.dialog.FresherRewardDialog;
import com.to.withdraw.dialog.RewardReceiveDialog;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.service.LocationHelper;
import final_.break_.switch_.userinfo.UserInfoManager;
import app.ad.fullscreen.ExternalPopupManager;
import app.splash.LotteryActivity;
import withdraw.page.WithdrawActivity;
import sdk.core.withdraw.widget.WidgetConfig;
import app.withdraw.manager.WidgetManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getInstance, because the constructor is private. Most settings live in
 * static fields, so every caller shares them through the single instance.
 */
public class WithdrawManager {
    public static final String TAG = "ToWithdrawManager";
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 1;
    /**
     * Set by init. getCoinText falls back to a string resource while this is null or empty.
     */
    private static String coinText;
    @DrawableRes
    private static int coinIconRes;
    /**
     * Number of caller-facing units that make up COIN_RATE_BASE server coins. Outgoing amounts are
     * multiplied by COIN_RATE_BASE / coinRate, and cached coin counts are divided by it. It must
     * not be zero: on the reply path both the ratio and the quotient would become infinite.
     */
    public static float coinRate = 10000f;
    public static final float COIN_RATE_BASE = 10000f;
    /**
     * Set only at the end of init. The guard at the top of the public methods reads it.
     */
    public static boolean initSuccess;
    /**
     * Holds the callback from the last showWithdrawPage or showCashBalanceDialog call that got
     * past its checks. A later call replaces it.
     */
    public static TaskCallback withdrawCallback;
    /**
     * Holds the page type from the same calls as withdrawCallback. It is -1 when a caller passes
     * no type.
     */
    public static int pageType = -1;
    /**
     * Set by showCashRewardDialog just before a reward dialog opens, so it stays available after
     * that method returns.
     */
    public static WithdrawObserver cashRewardCallback;
    /**
     * Holds the one-shot login receiver from registerLoginReceiver. The receiver clears it after
     * its first broadcast.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * The holder idiom creates the instance lazily and thread-safely, on the first call, when the
     * JVM initialises SingletonHolder.
     */
    public static WithdrawManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final WithdrawManager INSTANCE = new WithdrawManager();
    }

    /**
     * 未设置金币文字时使用默认文字
     */
    public static String getCoinText() {
        return TextUtils.isEmpty(coinText) ? ActivityStackManager.getApplication().getString(R.string.to_wd_default_coin_text) : coinText;
    }

    private WithdrawManager() {
    }

    /**
     * The flag is true only when the cached raw info exists and has a non-empty WeChat union id.
     * The raw info is passed on even when it is null.
     */
    private UserInfo getBalance() {
        final WechatUserInfo rawInfo = UserInfoManager.getInstance().getRawInfo();
        boolean isUnionIdValid = rawInfo != null && !TextUtils.isEmpty(rawInfo.getWechatUnionId());
        return new UserInfo(isUnionIdValid, rawInfo);
    }

    /**
     * 初始化方法
     *
     * @param coinText      全局展示的金币文字
     * @param coinIconResId 全局展示的金币图标
     * @param coinRate      金币的计算单位，默认 10000
     */
    public void init(String coinText, @DrawableRes int coinIconResId, float coinRate) {
        WithdrawManager.coinText = coinText;
        WithdrawManager.coinIconRes = coinIconResId;
        WithdrawManager.coinRate = coinRate;
        // Refreshes the widget config right after the new coin settings are stored, so it can see
        // them.
        WidgetConfig.refreshConfig();
        //上报位置
        LocationHelper.getInstance().startLocationUpdates();
        // The guard flag is raised only after location updates have been started. Calls that come
        // in before this point still return early.
        WithdrawManager.initSuccess = true;
        Logger.info("ToSdk", "requestLocation end");
        //初始化组件信息
        WidgetManager.getInstance().refresh();
        ExternalPopupManager.getInstance().init();
    }

    /**
     * Uses -1 as the page type. The init check is repeated in the overload this method calls.
     */
    public void showWithdrawPage(@NonNull Activity activity, @NonNull TaskCallback callback) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        showWithdrawPage(activity, -1, callback);
    }

    /**
     * With an empty app id and a non-null callback, onFail is called and nothing is stored.
     * Otherwise the callback and page type are stored before the activity starts.
     */
    public void showWithdrawPage(Activity activity, int pageType, TaskCallback callback) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.debug("ToSdk", TAG, "showWithdrawPage");
        String appId = UserInfoManager.getInstance().getAppId();
        // An empty app id with a null callback does not return here.
        if (TextUtils.isEmpty(appId) && callback != null) {
            callback.onFail("appId为空, 未初始化");
            return;
        }
        WithdrawManager.withdrawCallback = callback;
        WithdrawManager.pageType = pageType;
        // Both overloads pass 0 as the second argument. The pageType argument reaches the page
        // only through the static field.
        WithdrawActivity.start(activity, 0);
    }

    /**
     * The following four overloads all delegate to showCashRewardDialog. When no value is given,
     * balance and request default to -1 and bizCode to 10.
     */
    public void showCashRewardWithType(@NonNull Activity activity, float balance, int bizCode, @NonNull WithdrawObserver callback) {
        showCashRewardDialog(activity, balance, bizCode, -1, callback);
    }

    public void showCashRewardWithRequest(@NonNull Activity activity, int requestCode, @NonNull WithdrawObserver callback) {
        showCashRewardDialog(activity, -1, 10, requestCode, callback);
    }

    /**
     * Resolves through showCashRewardWithRequest to balance -1, bizCode 10 and request -1.
     */
    public void showCashRewardDefault(@NonNull Activity activity, @NonNull WithdrawObserver callback) {
        // 走默认的bizCode
        showCashRewardWithRequest(activity, -1, callback);
    }

    public void showCashRewardWithAmount(@NonNull Activity activity, float balance, @NonNull WithdrawObserver callback) {
        showCashRewardDialog(activity, balance, 10, -1, callback);
    }

    public void showCashReward(@NonNull Activity activity, int bizCode, @NonNull WithdrawObserver callback) {
        showCashRewardDialog(activity, -1, bizCode, -1, callback);
    }

    /**
     * 是否可展示现金红包
     */
    public boolean isCashRewardAvailable() {
        // Returns true only while the cached balance is below 95. showCashRewardDialog checks it
        // before it opens any dialog.
        return UserInfoManager.getInstance().getBalance() < 95;
    }

    /**
     * Falls back to the bundled coin drawable only when the stored id is exactly -1. If the
     * resource lookup throws, the stack trace is printed and null is returned, so callers must
     * handle a null icon.
     */
    public static Drawable getCoinIcon() {
        int iconId = WithdrawManager.coinIconRes;
        if (iconId == -1) {
            iconId = R.drawable.to_ic_wd_coin;
        }
        try {
            return ContextCompat.getDrawable(ActivityStackManager.getApplication(), iconId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    public void openTaskPage(Context context) {
        // Asks WidgetManager to open the page with key "4", using the given context.
        WidgetManager.getInstance().openPage(context, "4");
    }

    /**
     * Failures are reported through onLabel rather than an error method. They come in this order:
     * not initialised (silent), empty app id, then reward not available. Only after all three
     * checks pass is the callback stored.
     */
    public void showCashRewardDialog(@NonNull Activity activity, float balance, int biz_code, int request, @NonNull WithdrawObserver callback) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.debug("ToSdk", TAG, "showCashReward");
        String appId = UserInfoManager.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            Logger.info("ToSdk", "appId为空, 未初始化");
            if (callback != null) {
                callback.onLabel("初始化异常，appId为空");
            }
            return;
        }
        if (!isCashRewardAvailable()) {
            Logger.info("ToSdk", "cash reward is not available");
            if (callback != null) {
                callback.onLabel("cash reward is not available");
            }
            return;
        }
        // This is stored before the dialog is chosen, so whichever dialog opens sees the same
        // callback.
        cashRewardCallback = callback;
        final boolean isUserInfoValid = UserInfoManager.getInstance().isUserInfoValid();
        // Only a user with valid info who has already claimed the newbie red packet gets the
        // normal reward dialog. Every other user gets the fresher dialog with mode 1. In that case
        // bizCode is not passed on.
        if (isUserInfoValid) {
            // 用户的信息是有效的
            final boolean claimedNewbieRedPacket = UserInfoManager.getInstance().hasClaimedNewbieRedPacket();
            if (claimedNewbieRedPacket) {
                RewardReceiveDialog.showRewardDialog(activity, balance, biz_code, request);
            } else {
                FresherRewardDialog.showDialog(activity, 1, balance, request);
            }
        } else {
            FresherRewardDialog.showDialog(activity, 1, balance, request);
        }
    }

    /**
     * An empty app id shows a toast, and a non-positive amount calls onError. Either way no
     * request is sent. On success the cache is updated from the reply, and the listener gets the
     * new coin total in display units.
     */
    public void getCoinsReward(float coins, @NonNull WithdrawStatusListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.debug("ToSdk", TAG, "getCoinsReward");
        String appId = UserInfoManager.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            // An empty app id only shows a toast. The listener is not called.
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        if (coins <= 0) {
            if (listener != null) {
                listener.onError("领取金币必须大于0");
            }
            return;
        }
        // Stays empty when no raw user info is cached, and the request is still sent with the
        // empty id.
        String unionId = "";
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            unionId = UserInfoManager.getInstance().getRawInfo().getSysUserId();
        }
        // 按金币计算单位换算成上报的金币数
        final int finalCoins = (int) (coins * (COIN_RATE_BASE / WithdrawManager.coinRate));
        SdkApi.doGoldAward(UserInfoManager.getInstance().getAppId(), unionId, String.valueOf(finalCoins), new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                // If the reply does not parse, the cache is left as it was, and the listener still
                // gets the previously cached coin count.
                final UserAssetInfo info = UserAssetInfo.fromJson(jsonData);
                if (info != null) {
                    UserInfoManager.getInstance().updateUserInfo(info);
                }
                // 更新用户当前的金币数量（提现金额）
                if (listener != null) {
                    final float coinCount = UserInfoManager.getInstance().getCoinCount();
                    // Turns server coins back into display units. At coinRate 100, a coin count of
                    // 12345 gives 123.45.
                    final float money = coinCount / (WithdrawManager.COIN_RATE_BASE / WithdrawManager.coinRate);
                    final BigDecimal bigDecimal = BigDecimal.valueOf(money);
                    // ROUND_DOWN cuts the value to two decimals without rounding up. For example,
                    // 123.459 becomes 123.45.
                    final float moneyValue = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    // Whole-number formatting applies only when coinRate is exactly 10000. At that
                    // rate one coin is one unit, so "%.0f" drops the decimals.
                    final boolean isInt = COIN_RATE_BASE - coinRate == 0;
                    final String dataStr = String.format(isInt ? "%.0f" : "%.2f", moneyValue);
                    // Parses the formatted text back to a float, so the listener gets a value
                    // already truncated to two decimals, or to a whole number.
                    final float floatValue = DeviceUtils.parseFloatSafe(dataStr);
                    listener.onAmount(floatValue);
                }
                //初始化组件信息
                WidgetManager.getInstance().refresh();
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Unlike getCoinsReward, this path does not check the app id before sending. The number must
     * be positive, and the conversion and reply handling match the reward path.
     */
    public void consumeCoins(float number, @NonNull CashAmountListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (number <= 0) {
            if (listener != null) {
                listener.onError("消耗金币必须大于0");
            }
            return;
        }
        Logger.debug("ToSdk", TAG, "consumeCoins");
        String unionId = "";
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            unionId = UserInfoManager.getInstance().getRawInfo().getSysUserId();
        }
        // Truncated the same way as in getCoinsReward. For example, with coinRate 10000, 2.7
        // becomes 2 coins.
        final int finalCoins = (int) (number * (COIN_RATE_BASE / coinRate));
        SdkApi.doGoldConsume(UserInfoManager.getInstance().getAppId(), unionId, String.valueOf(finalCoins), new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                final UserAssetInfo info = UserAssetInfo.fromJson(jsonData);
                if (info != null) {
                    UserInfoManager.getInstance().updateUserInfo(info);
                }
                // 更新用户当前的金币数量（提现金额）
                if (listener != null) {
                    final float coinCount = UserInfoManager.getInstance().getCoinCount();
                    final float money = coinCount / (WithdrawManager.COIN_RATE_BASE / WithdrawManager.coinRate);
                    final BigDecimal bigDecimal = BigDecimal.valueOf(money);
                    final float moneyValue = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    final boolean isInt = COIN_RATE_BASE - coinRate == 0;
                    final String dataStr = String.format(isInt ? "%.0f" : "%.2f", moneyValue);
                    final float floatValue = DeviceUtils.parseFloatSafe(dataStr);
                    listener.onAmount(floatValue);
                }
                //初始化组件信息
                WidgetManager.getInstance().refresh();
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * 展示现金余额
     */
    public void showCashBalance(@NonNull Activity activity, @NonNull TaskCallback callback) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // The init check is done twice, here and in showCashBalanceDialog. The page type is -1.
        showCashBalanceWithType(activity, -1, callback);
    }

    /**
     * Uses -1 as the request code and delegates the rest.
     */
    public void showCashBalanceWithType(Activity activity, int pageType, TaskCallback callback) {
        showCashBalanceDialog(activity, pageType, -1, callback);
    }

    /**
     * An empty app id only shows a toast, and the callback is not called. Past that check, the
     * callback and page type are stored before either dialog opens.
     */
    public void showCashBalanceDialog(Activity activity, int pageType, int requestCode, TaskCallback callback) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.debug("ToSdk", TAG, "showCashBalance");
        String appId = UserInfoManager.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        WithdrawManager.withdrawCallback = callback;
        WithdrawManager.pageType = pageType;

        // The request code reaches only the fresher dialog, which opens in mode 2 with balance -1.
        // The balance dialog receives just the activity.
        final boolean isUserInfoValid = UserInfoManager.getInstance().isUserInfoValid();
        if (isUserInfoValid) {
            // 用户信息有效，弹出余额界面
            CashBalanceDialog.showCashBalanceDialog(activity);
        } else {
            // 如果没有，就弹出提现弹窗
            FresherRewardDialog.showDialog(activity, 2, -1, requestCode);
        }
    }

    /**
     * Refreshes the cached user info from the server. On success the listener gets the cached
     * balance, which is the old value if the reply did not parse.
     */
    public void fetchUserInfo(BalanceListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String data) {
                final WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                // Reports getBalance from UserInfoManager, not a coin count converted by coinRate.
                if (listener != null) {
                    listener.onAmount(UserInfoManager.getInstance().getBalance());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Same refresh as fetchUserInfo, but it reports the coin count converted to display units
     * through onCoins.
     */
    public void loadBalance(CoinValueListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String data) {
                // A reply that does not parse leaves the cache unchanged, and the converted value
                // below then comes from the old coin count.
                final WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (listener != null) {
                    // 更新用户当前的金币数量（提现金额）
                    final float coinCount = UserInfoManager.getInstance().getCoinCount();
                    // Same conversion as getCoinsReward. At coinRate 100, a coin count of 500 gives
                    // 5.00.
                    final float money = coinCount / (WithdrawManager.COIN_RATE_BASE / WithdrawManager.coinRate);
                    final BigDecimal bigDecimal = BigDecimal.valueOf(money);
                    final float moneyValue = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                    // This is true only at the default rate. For example, at coinRate 10000 a
                    // count of 500 is formatted as "500" with no decimals.
                    final boolean isInt = WithdrawManager.COIN_RATE_BASE - coinRate == 0;
                    final String dataStr = String.format(isInt ? "%.0f" : "%.2f", moneyValue);
                    final float floatValue = DeviceUtils.parseFloatSafe(dataStr);
                    listener.onCoins(floatValue);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    // Errors go to onMessage, unlike the onError used by the other fetch methods.
                    listener.onMessage(errMsg);
                }
            }
        });
    }

    /**
     * Same refresh as fetchUserInfo, but the listener gets the UserInfo wrapper built by
     * getBalance, including its union-id flag.
     */
    public void loadBalanceInfo(UserInfoCallback listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getSysUserInfo(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String data) {
                final WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
                if (listener != null) {
                    listener.onUserInfo(getBalance());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Negative amounts are rejected, and zero is allowed, unlike the positive-only reward and
     * consume paths. The amount is converted with coinRate before the check-in request is sent.
     */
    public void doCheckIn(float number, RedPacketListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        Logger.debug("ToSdk", TAG, "doCheckIn");
        String appId = UserInfoManager.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.show("appId为空, 未初始化");
            return;
        }
        if (number < 0) {
            if (listener != null) {
                listener.onError("签到金币必须大于等于0");
            }
            return;
        }
        String unionId = "";
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            unionId = UserInfoManager.getInstance().getRawInfo().getSysUserId();
        }
        // For example, with coinRate 100, 0.5 becomes 50 coins. Zero gives "0".
        final int finalCoins = (int) (number * (COIN_RATE_BASE / coinRate));
        SdkApi.sendDefaultAwardRequest(UserInfoManager.getInstance().getAppId(), unionId, String.valueOf(finalCoins), new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                // If the reply does not parse, the listener is never called, not even through
                // onError. No widget refresh happens on this path either.
                final UserAssetInfo info = UserAssetInfo.fromJson(jsonData);
                if (info != null) {
                    UserInfoManager.getInstance().updateUserInfo(info);
                    if (listener != null) {
                        final float coinCount = UserInfoManager.getInstance().getCoinCount();
                        final float money = coinCount / (WithdrawManager.COIN_RATE_BASE / WithdrawManager.coinRate);
                        final BigDecimal bigDecimal = BigDecimal.valueOf(money);
                        final float moneyValue = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).floatValue();
                        final boolean isInt = COIN_RATE_BASE - coinRate == 0;
                        final String dataStr = String.format(isInt ? "%.0f" : "%.2f", moneyValue);
                        final float floatValue = DeviceUtils.parseFloatSafe(dataStr);
                        // Passes the check-in day count from this reply together with the
                        // converted coin total.
                        listener.onProgress(info.getTotalCheckinDays(), floatValue);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app with the
     * action action_wx_login are received.
     */
    public void registerLoginReceiver(UserInfoListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // On the first matching broadcast the listener gets a fresh UserInfo from the cache, then
        // the receiver unregisters itself. Any later login needs another registration.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.onUserInfo(getBalance());
                }
                // Unregisters through the field. The field is cleared only after this call,
                // because the unregister call needs the current receiver.
                LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        };
        LocalBroadcastManager.getInstance(ActivityStackManager.getApplication()).registerReceiver(broadcastReceiver, new IntentFilter("action_wx_login"));
    }

    /**
     * Loads two withdraw config lists and merges them. It then reports the best tier the current
     * coin count already reaches, the next tier, and the coins still missing for it.
     */
    public void loadWithdrawConfig(WithdrawInfoListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        String unionId = "";
        if (UserInfoManager.getInstance().getRawInfo() != null) {
            unionId = UserInfoManager.getInstance().getRawInfo().getSysUserId();
        }
        final String finalUnionId = unionId;
        // Each source reads the app id when it loads, not when it is built. Both share the union
        // id captured above, which is empty when no raw info is cached.
        final AsyncDataSource dataSource1 = new AsyncDataSource() {
            @Override
            public void load(ResultCallback callback) {
                SdkApi.getWithdrawConfigListDefault(UserInfoManager.getInstance().getAppId(), finalUnionId, callback);
            }
        };
        final AsyncDataSource dataSource2 = new AsyncDataSource() {
            @Override
            public void load(ResultCallback callback) {
                SdkApi.listPayWithdrawConfigList(UserInfoManager.getInstance().getAppId(), finalUnionId, callback);
            }
        };
        // Both requests are combined through wrapRequests, and their reply strings reach onSuccess
        // as one list.
        SdkApi.wrapRequests(dataSource1, dataSource2).start(new ListCallback<String>() {

            @Override
            public void onSuccess(List<String> data) {
                if (listener != null) {
                    List<WithdrawConfigBean> beans = new ArrayList<>();
                    for (String jsonData : data) {
                        final WithdrawConfigList configList = WithdrawConfigList.fromJson(jsonData);
                        // A reply that does not parse adds no tiers. If no reply yields any tiers,
                        // the method reports "parse error" below.
                        if (configList != null) {
                            beans.addAll(configList.configs);
                        }
                    }
                    // Ascending by gold, with unparsable gold values handled by parseIntSafe. The
                    // walk below relies on this order to stop at the first tier above the coin count.
                    Collections.sort(beans, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            final int gold1 = DeviceUtils.parseIntSafe(o1.getGold());
                            final int gold2 = DeviceUtils.parseIntSafe(o2.getGold());
                            // Plain subtraction of the two parsed gold values gives the ascending
                            // order.
                            return gold1 - gold2;
                        }
                    });

                    if (beans.size() > 0) {
                        // The raw coin count is compared with each tier's gold directly. No
                        // coinRate conversion is applied.
                        final int coinCount = UserInfoManager.getInstance().getCoinCount();
                        String nextWightString = null;
                        String curWithdrawCash = null;
                        int lastNeedValue = 0;
                        // Example: tiers with gold 3000, 10000 and 30000, and a coin count of 12000.
                        // The current cash is the 10000 tier's income, the next cash is the 30000
                        // tier's income, and 18000 coins are still needed.
                        for (WithdrawConfigBean bean : beans) {
                            final int gold = DeviceUtils.parseIntSafe(bean.getGold());
                            // The first tier whose gold is above the coin count ends the walk.
                            // Every earlier tier overwrites the current cash, so the last one
                            // reached wins.
                            if (coinCount < gold) {
                                nextWightString = bean.getIncome();
                                lastNeedValue = gold - coinCount;
                                break;
                            } else {
                                // 已经满足，相关的income作为目前可以的收益
                                curWithdrawCash = bean.getIncome();
                            }
                        }
                        // A coin count below every tier leaves the current cash at 0. A coin count at or
                        // above every tier leaves both the next cash and the needed coins at 0.
                        final float curCash = curWithdrawCash != null ? DeviceUtils.parseFloatSafe(curWithdrawCash) : 0;
                        final float nextCash = nextWightString != null ? DeviceUtils.parseFloatSafe(nextWightString) : 0;
                        final WithdrawInfo info = new WithdrawInfo();
                        info.curWithdrawCash = curCash;
                        info.nextWithdrawCash = nextCash;
                        info.nextWithdrawNeedCoins = lastNeedValue;
                        listener.onWithdrawInfo(info);
                    } else {
                        // Also reached when every reply parsed but all config lists were empty.
                        listener.onError("parse error");
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * 清空用户的金币
     */
    public void syncCoinsData(ActionListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        // The response body is not inspected. Any success clears the local coin count.
        SdkApi.clearCommonUserGoldCoin(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                // Clears the cached coin count before notifying the listener, so a listener that reads
                // the coin count sees 0.
                UserInfoManager.getInstance().setCoinCount(0);
                if (listener != null) {
                    listener.onComplete();
                }
                //初始化组件信息
                WidgetManager.getInstance().refresh();
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Has no init check. The config is fetched first, and the activity starts only if the reply
     * parses and the activity is not finishing by the time the reply arrives.
     */
    public void showLotteryActivity(Activity activity) {
        SdkApi.getDrawConfig(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                final LotteryActivityConfig activityConfig = LotteryActivityConfig.fromJson(jsonData);
                if (activityConfig != null && !activity.isFinishing()) {
                    LotteryActivity.start(activity, activityConfig);
                } else {
                    Logger.debug("ToSdk", TAG, "activityConfig为空");
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                Logger.debug("ToSdk", TAG, "failMsg = " + errMsg);
                // The error message is shown to the user as a toast, because this method has no
                // listener.
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * Reads the gold field for the given task type. A missing field gives 0 under optInt. If the
     * reply is not valid JSON, only the stack trace is printed and the listener is not called.
     */
    public void loadGold(int type, @NonNull CoinCountListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getTaskGold(type, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    if (listener != null) {
                        listener.onCount(jsonObject.optInt("gold"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onError(errMsg);
                }
            }
        });
    }

    /**
     * Same parsing as the typed overload, but against the common user gold endpoint.
     */
    public void loadGold(@NonNull CoinCountListener listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        SdkApi.getCommonUserGold(new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    if (listener != null) {
                        listener.onCount(jsonObject.optInt("gold"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are not passed to the listener on this overload.
            @Override
            public void onError(int statusCode, String errMsg) {
            }
        });
    }

    /**
     * Has no init check. The system user id and resId are sent, and the listener gets the active
     * day count and the value as a pair. A reply that does not parse produces no callback at all.
     */
    public void loadLotteryConfig(int resId, PairResultListener listener) {
        SdkApi.reportUserActiveValue(UserInfoManager.getInstance().getSysUserId(), resId, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                final ActiveDayRecord record = ActiveDayRecord.fromJson(jsonData);
                if (record != null) {
                    if (listener != null) {
                        IntPair pair = new IntPair(record.getActiveDayCount(), record.getValue());
                        listener.onPair(pair);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    // Errors go through onResult with the status code, not through onPair.
                    listener.onResult(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * Same reply handling as loadLotteryConfig, but this call reads the active value and takes no
     * resource id.
     */
    public void loadLotteryConfigDefault(PairResultListener listener) {
        SdkApi.getUserActiveValue(UserInfoManager.getInstance().getSysUserId(), new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                final ActiveDayRecord record = ActiveDayRecord.fromJson(jsonData);
                if (record != null) {
                    if (listener != null) {
                        IntPair pair = new IntPair(record.getActiveDayCount(), record.getValue());
                        listener.onPair(pair);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                if (listener != null) {
                    listener.onResult(statusCode, errMsg);
                }
            }
        });
    }

    /**
     * 获取对应key的数值
     *
     * @param key      传入自定义的key
     * @param listener 回调
     */
    public void getBalanceNum(String key, ValueCallback<Double> listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", TAG, "key is empty!");
            return;
        }
        SdkApi.getCommonUserNum(key, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    // optDouble gives NaN when the num field is missing, so a listener can receive
                    // NaN rather than an error.
                    final double balance = jsonObject.optDouble("num");
                    if (listener != null) {
                        listener.onValue(balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onMessage(errMsg);
                }
            }
        });
    }

    /**
     * 提交对应key的数值，回调返回的数值
     */
    public void consumeCoinsByKey(String key, double balance, ValueCallback<Double> listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", TAG, "key is empty!");
            return;
        }
        // The amount is sent as the raw double, without the coinRate conversion the coin methods
        // use.
        SdkApi.handleCommonUserNum(key, balance, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    final double remain = jsonObject.optDouble("num");
                    if (listener != null) {
                        listener.onValue(remain);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onMessage(errMsg);
                }
            }
        });
    }

    /**
     * 提交对应key的配置，回调返回的配置
     *
     * @param key      传入自定义的key
     * @param listener 回调
     */
    public void getConfigByKey(String key, String defValue, ValueCallback<String> listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", TAG, "key is empty!");
            return;
        }
        SdkApi.setCommonUserConfig(key, defValue, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    // optString gives an empty string when the config field is missing, so the
                    // listener gets "" rather than null.
                    final String balance = jsonObject.optString("config");
                    if (listener != null) {
                        listener.onValue(balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onMessage(errMsg);
                }
            }
        });
    }

    /**
     * 获取对应key的配置
     */
    public void getConfigByKeyOnly(String key, ValueCallback<String> listener) {
        if (!WithdrawManager.initSuccess) {
            Logger.debug("ToSdk", TAG, "mInitSuccess failed");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onMessage("key is empty!");
            }
            Logger.debug("ToSdk", TAG, "key is empty!");
            return;
        }
        SdkApi.getCommonUserConfig(key, new ResultCallback<String>() {
            @Override
            public void onResult(int statusCode, String jsonData) {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonData);
                    final String remain = jsonObject.optString("config");
                    if (listener != null) {
                        listener.onValue(remain);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onMessage(errMsg);
                }
            }
        });
    }
}
