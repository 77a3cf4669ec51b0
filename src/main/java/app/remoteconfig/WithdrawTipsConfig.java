package app.remoteconfig;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawTipsConfig {

    public String withdrawRulesUrl;
    public String withdrawTransferTips;
    public String withdrawGoneMsg;
    public String withdrawSignInMsg;
    public String currentLevelText;
    public String targetLevelText;
    public String levelNotEnoughTitle;
    public String levelNotEnoughSubTitle;
    public String levelNotEnoughText;
    public String levelNotEnoughBtn;
    public String goPlayGameText;
    public String balanceNotEnoughTitle;
    public String balanceNotEnoughSubTitle;
    public String balanceNotEnoughText;
    public String balanceNotEnoughBtn;
    public String signInNotEnoughTitle;
    public String signInNotEnoughSubTitle;
    public String signInNotEnoughText;
    public String signInNotEnoughBtn;
    public String cashRewardCarouselText;
    public String cashRewardTips;
    public String currentActiveText;
    public String targetActiveText;
    public String activeNotEnoughTitle;
    public String activeNotEnoughSubTitle;
    public String activeNotEnoughText;
    public String activeNotEnoughBtn;
    public String withdrawAppWidgetScene;
    public boolean internalSplashAdSwitch;
    public int internalSplashAdInterval = 60;

    public static WithdrawTipsConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        WithdrawTipsConfig withdrawTipsConfig = new WithdrawTipsConfig();
        try {
            JSONObject jsonRoot = new JSONObject(json);
            withdrawTipsConfig.withdrawRulesUrl = jsonRoot.optString("withdraw_rules_url");
            withdrawTipsConfig.internalSplashAdSwitch = jsonRoot.optInt("internal_splash_ad_switch") == 1;
            withdrawTipsConfig.internalSplashAdInterval = jsonRoot.optInt("internal_splash_ad_interval");
            withdrawTipsConfig.withdrawTransferTips = jsonRoot.optString("withdraw_transfer_tips");
            withdrawTipsConfig.withdrawGoneMsg = jsonRoot.optString("withdraw_gone_msg");
            withdrawTipsConfig.withdrawSignInMsg = jsonRoot.optString("withdraw_sign_in_msg");
            withdrawTipsConfig.currentLevelText = jsonRoot.optString("current_level_text");
            withdrawTipsConfig.targetLevelText = jsonRoot.optString("target_level_text");
            withdrawTipsConfig.goPlayGameText = jsonRoot.optString("go_play_game_text");
            withdrawTipsConfig.levelNotEnoughTitle = jsonRoot.optString("level_not_enough_title");
            withdrawTipsConfig.levelNotEnoughSubTitle = jsonRoot.optString("level_not_enough_sub_title");
            withdrawTipsConfig.levelNotEnoughText = jsonRoot.optString("level_not_enough_text");
            withdrawTipsConfig.levelNotEnoughBtn = jsonRoot.optString("level_not_enough_btn");
            withdrawTipsConfig.balanceNotEnoughTitle = jsonRoot.optString("balance_not_enough_title");
            withdrawTipsConfig.balanceNotEnoughSubTitle = jsonRoot.optString("balance_not_enough_sub_title");
            withdrawTipsConfig.balanceNotEnoughText = jsonRoot.optString("balance_not_enough_text");
            withdrawTipsConfig.balanceNotEnoughBtn = jsonRoot.optString("balance_not_enough_btn");
            withdrawTipsConfig.signInNotEnoughTitle = jsonRoot.optString("sign_in_not_enough_title");
            withdrawTipsConfig.signInNotEnoughSubTitle = jsonRoot.optString("sign_in_not_enough_sub_title");
            withdrawTipsConfig.signInNotEnoughText = jsonRoot.optString("sign_in_not_enough_text");
            withdrawTipsConfig.signInNotEnoughBtn = jsonRoot.optString("sign_in_not_enough_btn");
            withdrawTipsConfig.cashRewardCarouselText = jsonRoot.optString("cash_reward_carousel_text");
            withdrawTipsConfig.cashRewardTips = jsonRoot.optString("cash_reward_tips");
            withdrawTipsConfig.currentActiveText = jsonRoot.optString("current_active_text");
            withdrawTipsConfig.targetActiveText = jsonRoot.optString("target_active_text");
            withdrawTipsConfig.activeNotEnoughTitle = jsonRoot.optString("active_not_enough_title");
            withdrawTipsConfig.activeNotEnoughSubTitle = jsonRoot.optString("active_not_enough_sub_title");
            withdrawTipsConfig.activeNotEnoughText = jsonRoot.optString("active_not_enough_text");
            withdrawTipsConfig.activeNotEnoughBtn = jsonRoot.optString("active_not_enough_btn");
            withdrawTipsConfig.withdrawAppWidgetScene = jsonRoot.optString("withdraw_app_widget_scene");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return withdrawTipsConfig;
    }

}
