/*
 * Callback that receives a built UserInfo, with no error path.
 */
package final_.break_.withdraw;

public interface UserInfoListener {
    void onUserInfo(UserInfo userInfo);
}
