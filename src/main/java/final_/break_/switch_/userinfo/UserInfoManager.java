/*
 * A process-wide holder for the logged-in WeChat user and their asset figures. The data is
 * persisted as encrypted JSON in one preferences entry. The constructor restores that entry.
 * Setters update both the cached coin and balance fields and the nested asset info, then rewrite
 * the entry. Getters read the asset info and return 0 when it is absent.
 */
package final_.break_.switch_.userinfo;

import android.text.TextUtils;

import com.to.base.common.CryptoUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.UserAssetInfo;
import com.to.base.network2.WechatUserInfo;

/**
 * 用户信息管理类
 */
public class UserInfoManager {

    private static final String TAG = "UserInfoManager";

    /**
     * This is kept apart from userInfo. setUserInfo and updateUserInfo do not change it.
     */
    private String appId;

    private WechatUserInfo userInfo;

    /**
     * This is a cached integer copy of the stored left-gold text, so getCoinCount does not parse
     * on each call.
     */
    private int coinCount;

    private float balance;

    public static UserInfoManager getInstance() {
        return UserInfoManager.SingletonHolder.INSTANCE;
    }

    /**
     * Restores state from the encrypted prefs entry. On an empty string or a null parse result,
     * userInfo, balance and coinCount keep their defaults (null, 0f, 0).
     */
    private UserInfoManager() {
        Logger.debug("ToSdk", "UserInfoManager init start");
        String userInfoStr = CryptoUtils.decrypt(PrefsHelper.getInstance("sp_name_withdraw").getString("sp_key_user_info"));
        Logger.debug("ToSdk", TAG, "userInfoStr = " + userInfoStr);
        if (!TextUtils.isEmpty(userInfoStr)) {
            userInfo = WechatUserInfo.fromJson(userInfoStr);
            if (userInfo != null) {
                // appId is filled from getAppId of the stored info, not from getSysUserId.
                appId = userInfo.getAppId();
                if (userInfo.getPayUserRedpacketInfo() != null) {
                    balance = DeviceUtils.parseFloatSafe(userInfo.getPayUserRedpacketInfo().getLeftRedpacket());
                    coinCount = DeviceUtils.parseIntSafe(userInfo.getPayUserRedpacketInfo().getLeftGold());
                }
            }
        }
        Logger.debug("ToSdk", "UserInfoManager init end");
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
        // Without userInfo or its asset info, only the field changes and nothing is persisted. The
        // value then reverts to 0 on the next restore. Otherwise setCoinCount(50) stores "50".
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            userInfo.getPayUserRedpacketInfo().setLeftGold(String.valueOf(coinCount));
            PrefsHelper.getInstance("sp_name_withdraw").putString2("sp_key_user_info", CryptoUtils.encrypt(userInfo.toJson()));
        }
    }

    public String getAppId() {
        return appId;
    }

    public float getBalance() {
        return balance;
    }

    /**
     * Same rule as setCoinCount. The float is stored as text, e.g. 1.5f becomes "1.5".
     */
    public void setBalance(float balance) {
        this.balance = balance;
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            userInfo.getPayUserRedpacketInfo().setLeftRedpacket(String.valueOf(balance));
            PrefsHelper.getInstance("sp_name_withdraw").putString2("sp_key_user_info", CryptoUtils.encrypt(userInfo.toJson()));
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * This is true only when the flag equals exactly 1. Any other value counts as not claimed.
     */
    public boolean hasClaimedNewbieRedPacket() {
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            if (userInfo.getPayUserRedpacketInfo().getNewUserRedPacket() == 1){
                return true;
            }
        }
        return false;
    }

    public int getContinuousCheckinDays() {
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            return userInfo.getPayUserRedpacketInfo().getContinuousCheckinDays();
        }
        return 0;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getTotalLoginDays() {
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            return userInfo.getPayUserRedpacketInfo().getTotalLoginDays();
        }
        return 0;
    }

    /**
     * This reads the new-left-redpacket text, not the left-redpacket field that balance comes
     * from.
     */
    public double getScoreValue() {
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            return DeviceUtils.parseDoubleSafe(userInfo.getPayUserRedpacketInfo().getNewLeftRedpacket());
        }
        return 0;
    }

    /**
     * Left cost is already numeric, so it is returned without parsing.
     */
    public double getAmount() {
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            return userInfo.getPayUserRedpacketInfo().getLeftCost();
        }
        return 0;
    }

    /**
     * Sets newUserRedPacket to 1 and persists it, after which hasClaimedNewbieRedPacket returns true.
     */
    public void markNewbieRedPacketClaimed(){
        if (userInfo != null && userInfo.getPayUserRedpacketInfo() != null) {
            userInfo.getPayUserRedpacketInfo().setNewUserRedPacket(1);
            PrefsHelper.getInstance("sp_name_withdraw").putString2("sp_key_user_info", CryptoUtils.encrypt(userInfo.toJson()));
        }
    }

    /**
     * The argument must be non-null because it is dereferenced. When it has no asset info, balance
     * and coinCount keep their previous values. The new info is always persisted.
     */
    public void setUserInfo(WechatUserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo.getPayUserRedpacketInfo() != null) {
            balance = DeviceUtils.parseFloatSafe(userInfo.getPayUserRedpacketInfo().getLeftRedpacket());
            coinCount = DeviceUtils.parseIntSafe(userInfo.getPayUserRedpacketInfo().getLeftGold());
        }
        PrefsHelper.getInstance("sp_name_withdraw").putString2("sp_key_user_info", CryptoUtils.encrypt(userInfo.toJson()));
    }

    public void updateUserInfo(UserAssetInfo userAssetInfo) {
        // When either userInfo or userAssetInfo is null, the whole update is skipped, including
        // the cached fields.
        if (userInfo != null && userAssetInfo != null) {
            // This replaces the asset object, so later setters modify the new one.
            this.userInfo.setPayUserRedpacketInfo(userAssetInfo);
            this.balance = DeviceUtils.parseFloatSafe(userAssetInfo.getLeftRedpacket());
            this.coinCount = DeviceUtils.parseIntSafe(userAssetInfo.getLeftGold());
            PrefsHelper.getInstance("sp_name_withdraw").putString2("sp_key_user_info", CryptoUtils.encrypt(userInfo.toJson()));
        }
    }

    public WechatUserInfo getRawInfo() {
        return userInfo;
    }

    public boolean isUserInfoValid() {
        // Valid means both the system user id and the WeChat union id are non-empty. appId is not
        // checked.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getSysUserId())
                && !TextUtils.isEmpty(userInfo.getWechatUnionId());
    }

    public String getSysUserId() {
        // This returns an empty string rather than null when no user is loaded.
        return userInfo != null ? userInfo.getSysUserId() : "";
    }

    /**
     * appId is not reset here. Only userInfo, coinCount, balance and the stored entry are cleared.
     */
    public void clear() {
        userInfo = null;
        coinCount = 0;
        balance = 0f;
        PrefsHelper.getInstance("sp_name_withdraw").remove("sp_key_user_info");
    }

    private static class SingletonHolder {
        /**
         * The nested holder class delays the constructor, with its decryption and parsing, until
         * the first getInstance. The JVM's class initialisation makes that creation happen exactly
         * once.
         */
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

}
