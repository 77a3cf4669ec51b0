/*
 * Builds a user snapshot from an optional WeChat profile, falling back to the SDK's app user id,
 * and exposes it through getters. The numeric user id is derived lazily from the tail of the user
 * id and cached on first request. The new-user and newbie red packet answers are not stored here
 * but read live from a global flag and the UserInfoManager singleton, so they can change between
 * calls.
 */
package final_.break_.withdraw;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.to.base.common.Logger;
import com.to.base.network2.ApiClient;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;
import final_.break_.switch_.userinfo.UserInfoManager;

/**
 * 用户信息
 */
public class UserInfo {
    private String userId;
    /**
     * Null until getUserNumId first runs generateUserNumId; stays null if the user id is empty, so
     * every later call retries.
     */
    private String userNumIdCache;
    private boolean bindWechat;
    private String userName = "";
    private String userAvatar = "";
    private boolean signedToday;
    private int signDays;
    private boolean newbieWithdrawDone;
    private int loginDays;

    private void generateUserNumId() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Takes the last 8 characters, which are read below as hex; for example a tail of 0000ffff
        // parses to 65535.
        String subUserId = userId.substring(userId.length() - 8);
        Logger.debug("bobo", "subUserId", subUserId);
        long subUserIdBigNum = 0;
        try {
            // If the tail is not valid hex, the value stays 0 and the steps below run on that 0.
            subUserIdBigNum = Long.parseLong(subUserId, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String userNum = String.valueOf(subUserIdBigNum);
        int userNumLen = userNum.length();
        // Normalises to exactly 7 digits: short values are left-padded with 8s (65535 becomes
        // 8865535), long ones keep their last 7 (4294967295 becomes 4967295).
        if (userNumLen < 7) {
            for (int i = 0; i < 7 - userNumLen; i++) {
                userNum = "8" + userNum;
            }
        } else if (userNumLen > 7) {
            userNum = userNum.substring(userNumLen - 7);
        }
        String[] prefix = new String[]{"1", "3", "4", "7", "8"};
        // The value mod 5 picks one digit to insert after the third digit, giving 8 digits; 65535
        // % 5 is 0, so 8865535 becomes 88615535.
        int prefixIdx = (int) (subUserIdBigNum % 5);
        StringBuilder sb = new StringBuilder(userNum);
        sb.insert(3, prefix[prefixIdx]);
        userNumIdCache = sb.toString();
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Without WeChat info, name and avatar stay empty and the sign-in and login fields keep their
     * defaults (false or 0); the same holds when the red packet info is null.
     */
    public UserInfo(boolean bindWechat, WechatUserInfo wechatUserInfo) {
        this.bindWechat = bindWechat;
        if (wechatUserInfo != null) {
            setUserId(wechatUserInfo.getAppUserId());
            userName = wechatUserInfo.getWechatNickname();
            userAvatar = wechatUserInfo.getWechatHeadImgurl();
            if (wechatUserInfo.getPayUserRedpacketInfo() != null) {
                // The server flags are ints, so only the value 1 counts as true for signed-today
                // and newbie-withdraw.
                signedToday = wechatUserInfo.getPayUserRedpacketInfo().getTodayCheckin() == 1;
                signDays = wechatUserInfo.getPayUserRedpacketInfo().getTotalCheckinDays();
                newbieWithdrawDone = wechatUserInfo.getPayUserRedpacketInfo().getNewUserWithdraw() == 1;
                loginDays = wechatUserInfo.getPayUserRedpacketInfo().getTotalLoginDays();
            }
        } else {
            setUserId(SdkApi.getAppUserId());
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNumId() {
        if (TextUtils.isEmpty(userNumIdCache)) {
            generateUserNumId();
        }
        return userNumIdCache;
    }

    public boolean isNewUser() {
        // Returns the global ApiClient.debugEnabled flag, not anything stored for this user.
        return ApiClient.debugEnabled;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public boolean hasClaimedNewbieRedPacket() {
        return UserInfoManager.getInstance().hasClaimedNewbieRedPacket();
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getSignDays() {
        return signDays;
    }

    public boolean isSignedToday() {
        return signedToday;
    }

    public boolean isNewbieWithdrawDone() {
        return newbieWithdrawDone;
    }

    public int getLoginDays() {
        return loginDays;
    }

    @NonNull
    @Override
    public String toString() {
        // Building this string may trigger numeric id generation and reads the live new-user and
        // red packet answers, so output can differ between calls.
        return "用户Id:" + userId +
                "\n用户数字Id:" + getUserNumId() +
                "\n是否新用户:" + isNewUser() +
                "\n是否绑定微信:" + bindWechat +
                "\n是否领取新人现金红包:" + hasClaimedNewbieRedPacket() +
                "\n用户名:" + userName +
                "\n用户头像:" + userAvatar +
                "\n今天是否已签到:" + signedToday +
                "\n签到天数:" + signDays +
                "\n是否完成新手提现:" + newbieWithdrawDone +
                "\n登录天数:" + loginDays;
    }
}
