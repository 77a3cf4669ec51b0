package app.remoteconfig;

import android.content.Intent;
import android.os.Handler;

import app.lifecycle.ActivityStackManager;
import final_.break_.switch_.service.AdConfigHelper;

import com.to.base.common.CryptoUtils;
import com.to.base.common.Logger;
import com.to.base.common.PrefsHelper;
import com.to.base.network2.EventParams;
import com.to.base.network2.ProgressStatus;
import com.to.base.network2.ResultCallback;
import com.to.base.network2.SdkApi;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

    private static final int RETRY_DELAY_MILLIS = 30 * 1000;
    private static final int MAX_RETRY_COUNT = 2;

    public static SdkConfig2 config = new SdkConfig2();
    private static String spName;
    public static String ACTION_CONFIG_LOADED = "action_load_config_success";
    public static String EXTRA_PLAY_SILENT_AUDIO = "extra_switch_play_silent_audio";
    private static int retryCount;
    private static PrefsHelper spStore;

    public static FlagConfig getExternalAdConfig() {
        return config.flagConfig;
    }

    public static String getWithdrawConfigText() {
        WithdrawTipsConfig withdrawConfig = config.extensionConfig;
        return withdrawConfig != null ? withdrawConfig.withdrawAppWidgetScene : "";
    }

    public static boolean isTryDialogSwitchOn() {
        return config != null && (config.nativeEnabled);
    }

    public static GuideSwitch getExitAdConfig() {
        return config.homeEnabled;
    }

    public static int getSplashTimeoutMillis() {
        return config != null ? config.volatileCount : 0;
    }

    public static WithdrawTipsConfig getWithdrawConfig() {
        return config.extensionConfig;
    }

    public static int getInterstitialInterval() {
        if (config != null && config.bannerConfig != null) {
            return config.bannerConfig.interval;
        }
        return 10;
    }

    public static ProgressStatus getExternalRewardGuide() {
        return config.networkConfig;
    }

    public static FeedsConfig getGameConfig() {
        return config.chargeConfig;
    }

    public static boolean isWifiDetailPageAdOn() {
        return config != null && config.unlockEnabled;
    }

    public static boolean isCalendarTabOn() {
        return config != null && config.chargeEnabled;
    }

    public static boolean isInterstitialOn() {
        return config != null && config.bannerConfig != null && config.bannerConfig.enabled;
    }

    public static boolean isGuoshenOn() {
        return config.switchConfig != null && config.switchConfig.enabled;
    }

    public static boolean isFlowInfoSwitchOn() {
        return config != null && config.cancelEnabled;
    }

    public static BaiduConfig getBaiduConfig() {
        return config.guideSetConfig;
    }

    public static int getLockerFeedsInterval() {
        return config == null ? -1 : config.whileCount;
    }

    public static boolean isMineTabOn() {
        return config != null && config.floatEnabled;
    }

    private static void sendConfigLoadedBroadcast() {
        Intent intent = new Intent(ACTION_CONFIG_LOADED);
        intent.putExtra(EXTRA_PLAY_SILENT_AUDIO, config.countEnabled);
        ActivityStackManager.getApplication().sendBroadcast(intent);
    }

    public static boolean isDynamicWallpaperOn() {
        return config != null && config.guideEnabled;
    }

    public static String getSpeedTestUrl() {
        return config != null ? config.encryptedKey : null;
    }

    public static void init() {
        spStore = PrefsHelper.getInstance("to_sdk_sp_name_ad_config");
        applyConfig();
    }

    public static void initAndLoad(String spName, ConfigCallback callback) {
        RemoteConfig.spName = spName;
        fetchConfig(callback);
    }

    public static void fetchConfig(final ConfigCallback callback) {
        SdkApi.getPayOldClientConfig(spName, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final boolean isMatched = jsonObject.optBoolean("isMatched");
                    String config = jsonObject.optString("config");
                    JSONObject configJson = new JSONObject(config);
                    spStore.commitString("config_external_ad",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_reward_video_hook",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_withdraw_config",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_super_external_guide",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_config_ad_guoshen",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitBoolean("SP_KEY_CONFIG_FLOW_INFO_SWITCH",
                            configJson.optInt(CryptoUtils.decrypt(""),
                                    1) == 1);
                    spStore.commitString("sp_key_config_external_reward_guide",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitInt("SP_KEY_LOCKER_FEEDS_INTERVAL",
                            configJson.optInt(CryptoUtils.decrypt(""), -1));
                    spStore.commitInt("sp_key_is_wifi_show_clean_functions",
                            configJson.optInt(CryptoUtils.decrypt("")));
                    spStore.commitInt("sp_key_is_show_clean_functions",
                            configJson.optInt(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_download_speed_test_url",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitInt("sp_key_online_earn_switch",
                            configJson.optInt(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_config_native_ad",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitBoolean("sp_key_switch_try_dialog",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitBoolean("sp_key_dynamic_wallpaper_switch",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitBoolean("sp_key_switch_play_silent_audio",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitString("sp_key_cfg_interstitial_ad",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_func_guide_cfg",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_config_advertiser_info_capture",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitInt("sp_key_splash_timeout_millis",
                            configJson.optInt(CryptoUtils.decrypt("")));
                    spStore.commitBoolean("sp_key_switch_news_feeds_tab",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitBoolean("sp_key_switch_short_video_tab",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitBoolean("sp_key_switch_calendar_tab",
                            configJson.optInt(CryptoUtils.decrypt(""), 1) == 1);
                    spStore.commitBoolean("sp_key_switch_double_splash",
                            configJson.optInt(CryptoUtils.decrypt("")) == 1);
                    spStore.commitString("sp_key_double_splash_cfg",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_app_uninstall_config",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitString("sp_key_game_cfg",
                            configJson.optString(CryptoUtils.decrypt("")));
                    spStore.commitBoolean("sp_key_switch_mine_tab",
                            configJson.optInt(CryptoUtils.decrypt(""), 1)
                                    == 1);
                    spStore.commitBoolean("sp_key_wifi_detail_page_ad_switch",
                            configJson.optInt(CryptoUtils.decrypt(""), 1)
                                    == 1);
                    spStore.commitBoolean("sp_key_main_induce_ad_switch",
                            configJson.optInt(CryptoUtils.decrypt(""), 1)
                                    == 1);
                    spStore.commitString("sp_key_exit_ad_cfg",
                            configJson.optString(CryptoUtils.decrypt("")));
                    applyConfig();
                    if (callback != null) {
                        callback.onSuccess(RemoteConfig.config);
                    }
                    handleChannelMatch(isMatched);
                    sendConfigLoadedBroadcast();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                    reportConfigFetchFailure(-1);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFailure();
                }
                reportConfigFetchFailure(code);
            }
        });
    }

    public static RewardVideoHookConfig getRewardVideoConfig() {
        return config.switchGuideConfig;
    }

    public static boolean isExternalAdOn() {
        FlagConfig flag = config.flagConfig;
        return flag != null ? flag.promptOnce : false;
    }

    public static boolean isExternalAdNotDisabled() {

        FlagConfig flag = config.flagConfig;
        return flag != null ? flag.enabled : true;
    }

    public static boolean isPlaySilentAudioOn() {
        return config != null && config.countEnabled;
    }

    private static void applyConfig() {
        config.flagConfig = FlagConfig.parse(
                spStore.getString("config_external_ad"));
        config.switchGuideConfig = RewardVideoHookConfig.fromJson(
                spStore.getStringOrDefault("sp_key_reward_video_hook",
                        ""));
        config.extensionConfig = WithdrawTipsConfig.fromJson(
                spStore.getStringOrDefault("sp_key_withdraw_config",
                        ""));
        config.switchConfig = SingleSwitch.parse(
                spStore.getStringOrDefault("sp_key_config_ad_guoshen",
                        ""));
        config.cancelEnabled = spStore.getBooleanOrDefault(
                "SP_KEY_CONFIG_FLOW_INFO_SWITCH", true);
        config.networkConfig = ProgressStatus.fromJson(
                spStore.getStringOrDefault("sp_key_config_external_reward_guide",
                        ""));
        config.whileCount = spStore.getIntOrDefault(
                "SP_KEY_LOCKER_FEEDS_INTERVAL", -1);
        config.throwsEnabled = spStore.getInt("sp_key_is_wifi_show_clean_functions") == 1;
        config.bannerEnabled = spStore.getInt("sp_key_is_show_clean_functions") == 1;
        config.encryptedKey = spStore.getString("sp_key_download_speed_test_url");
        config.whitelistEnabled = spStore.getIntOrDefault("sp_key_online_earn_switch",
                1) == 1;
        config.listConfig = WhitelistConfig.parse(spStore
                .getStringOrDefault("sp_key_config_native_ad", ""));
        config.nativeEnabled = spStore.getBooleanOrDefault("sp_key_switch_try_dialog", true);
        config.guideEnabled = spStore.getBooleanOrDefault(
                "sp_key_dynamic_wallpaper_switch", true);
        config.countEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_play_silent_audio", true);
        config.networkEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_news_feeds_tab", true);
        config.strictEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_short_video_tab", true);
        config.chargeEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_calendar_tab", true);
        config.floatEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_mine_tab", true);
        config.bannerConfig = HookRuleConfig.fromJson(spStore.getStringOrDefault(
                "sp_key_cfg_interstitial_ad", ""));
        config.guideSetConfig = BaiduConfig.parse(spStore.getStringOrDefault(
                "sp_key_config_advertiser_info_capture",
                ""));
        config.volatileCount = spStore.getInt("sp_key_splash_timeout_millis");
        config.staticEnabled = spStore.getBooleanOrDefault(
                "sp_key_switch_double_splash", false);
        config.timedConfig = TimedSwitch.parse(spStore
                .getStringOrDefault("sp_key_double_splash_cfg", ""));
        config.chargeConfig = FeedsConfig.parse(
                spStore.getStringOrDefault("sp_key_game_cfg",
                        ""));
        config.unlockEnabled = spStore.getBooleanOrDefault("sp_key_wifi_detail_page_ad_switch", true);
        config.closeEnabled = spStore.getBooleanOrDefault("sp_key_main_induce_ad_switch", true);
        config.homeEnabled = GuideSwitch
                .parse(spStore.getString("sp_key_exit_ad_cfg"));
        ConfigAccessor.config =
                GuideBundle.parse(spStore.getStringOrDefault("sp_key_super_external_guide",
                        ""));
        FrequencyConfig.parse(spStore.getStringOrDefault("sp_key_func_guide_cfg",
                ""));
        OutSwitchConfig.load(spStore.getStringOrDefault("sp_key_app_uninstall_config",
                ""));
        onConfigApplied();
    }

    private static void onConfigApplied() {
    }

    public static boolean isShowCleanFunctionsOn() {

        return config != null && config.bannerEnabled ;
    }

    public static TimedSwitch getDoubleSplashConfig() {
        return config.timedConfig;
    }

    public static boolean isMainInduceAdOn() {
        return config != null && config.closeEnabled;
    }

    public static boolean isShortVideoTabOn() {
        return config != null && config.strictEnabled;
    }

    public static WhitelistConfig getNativeAdConfig() {
        return config.listConfig;
    }

    public static boolean isConfigLoaded() {
        return config.externalEnabled ;
    }

    public interface ConfigCallback {
        void onFailure();

        void onSuccess(SdkConfig2 config);
    }

    private static void retryGetOldConfig() {
        Logger.debug("ToSdk", "retryGetOldConfig"
        , retryCount);
        if (retryCount < MAX_RETRY_COUNT) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    fetchConfig(null);
                }
            }, RETRY_DELAY_MILLIS * (retryCount + 1));
        }
    }

    public static boolean isDoubleSplashOn() {
        return config != null && config.staticEnabled ;
    }

    public static boolean isOnlineEarnOn() {
        return config != null && config.whitelistEnabled;
    }

    public static boolean isNewsFeedsTabOn() {
        return config != null && config.networkEnabled ;
    }

    public static int getInterstitialCount() {
        if (config != null && config.bannerConfig != null) {
            return config.bannerConfig.count;
        }
        return 3;
    }

    public static boolean isWifiShowCleanFunctionsOn() {
        return config != null && config.throwsEnabled;
    }

    private static void reportConfigFetchFailure(int errorCode) {
        SdkApi.doDotAction(""
                , new EventParams.Builder().setEventId("")
                        .setParam1(String.valueOf(errorCode))
                        .build(), null);
    }

    private static void handleChannelMatch(boolean isMatched) {
        Logger.info("ToSdk", "getPayOldClientConfig"
                , "dealChannelMatch", isMatched);
        if (isMatched) {
            AdConfigHelper.getInstance().fetchAdConfig(true);
        } else {
            retryGetOldConfig();
        }
    }

}
