/*
 * Action strings for the withdraw module's local broadcasts, shared by senders and receivers.
 */
package app.withdraw.constant;

public interface ActionName {

    String actionWdExit = "action_wd_exit";
    String actionApplySuccess = "action_wd_apply_success";
    String actionWxLogin = "action_wx_login";
    String actionRefreshUserInfo = "action_refresh_user_ino";
}
