package final_.break_.withdraw;

/**
 * 用户信息回调
 */
public interface UserInfoCallback {
    /**
     * 获取到用户信息
     *
     * @param userInfo 用户信息
     */
    void onUserInfo(UserInfo userInfo);

    /**
     * 获取用户信息出现异常
     *
     * @param msg 错误消息
     */
    void onError(String msg);
}
