/*
 * Collects string constants that name preference stores and the keys stored in them, so every
 * reader and writer of a value shares one spelling. Interface fields are implicitly public static
 * final, and string literals are compile-time constants copied into each class that uses them. A
 * changed value therefore takes effect only after those classes are recompiled.
 */
package com.to.base.common;

public interface PrefKeys {

    //用户id
    String appUserId = "sp_key_app_user_id";

    String toChannel = "sp_key_to_channel";

    String toUnionSite = "sp_key_to_union_site";

    String toAdMedial = "sp_key_to_ad_medial";

    String logcatDates = "sp_key_logcat_dates";

    /**
     * Values that begin with sp_name_ differ from the sp_key_ values around them; every field
     * ending in PrefsName takes this form except adConfigPrefsName.
     */
    String withdrawPrefsName = "sp_name_withdraw";

    String isFirstEnterApp = "sp_key_is_first_enter_app";

    String funcGuideConfig = "sp_key_func_guide_cfg";

    String jsonParam = "sp_key_json_param";

    String toAdChannel = "sp_key_to_ad_channel";

    String sdkPrefsName = "sp_name_sdk";

    String currentWidgetScene = "sp_key_current_widget_scene";

    String appVersionCode = "sp_key_app_version_code";

    String appStatementConfig = "sp_key_app_statement_config";

    String isAppStatementAgreed = "sp_key_is_app_statement_agreed";

    String widgetHasSplashShowed = "sp_key_widget_has_splash_showed";

    String exitAdConfig = "sp_key_exit_ad_cfg";

    String withdrawConfig = "sp_key_withdraw_config";

    String newExternalAdConfig = "sp_key_new_external_ad_config";

    String hasStartApp = "sp_key_has_start_app";

    String commonPrefsName = "sp_name_common";

    /**
     * The trailing underscore sets this value apart from the complete keys around it; any suffix
     * joined to it becomes part of the resulting key string.
     */
    String externalPopupCountFor = "sp_key_external_popup_count_for_";

    String switchCalendarTab = "sp_key_switch_calendar_tab";

    String switchMineTab = "sp_key_switch_mine_tab";

    String switchShortVideoTab = "sp_key_switch_short_video_tab";

    String switchNewsFeedsTab = "sp_key_switch_news_feeds_tab";

    String switchPlaySilentAudio = "sp_key_switch_play_silent_audio";

    String doubleSplashShowTimes = "sp_key_double_splash_show_times";

    String switchDoubleSplash = "sp_key_switch_double_splash";

    String switchTryDialog = "sp_key_switch_try_dialog";

    String dynamicWallpaperSwitch = "sp_key_dynamic_wallpaper_switch";

    String userInfo = "sp_key_user_info";

    String hasCheckShowAppStatement = "sp_key_has_check_show_app_statement";

    String rewardVideoHookCount = "sp_key_reward_video_hook_count";

    /**
     * Its value starts with to_sdk_ rather than sp_name_, and it is not equal to
     * tosdkAdConfigPrefsName, so the two cannot be swapped for one another.
     */
    String adConfigPrefsName = "to_sdk_sp_name_ad_config";

    String tosdkAdConfigPrefsName = "sp_name_tosdk_ad_config";

    String interstitialAdConfig = "sp_key_cfg_interstitial_ad";

    String isWifiShowCleanFunctions = "sp_key_is_wifi_show_clean_functions";

    String rewardVideoHook = "sp_key_reward_video_hook";

    String localScreenLockSwitch = "sp_key_local_screen_lock_switch";

    String advertiserInfoCaptureConfig = "sp_key_config_advertiser_info_capture";

    String superExternalGuide = "sp_key_super_external_guide";

    String isShowCleanFunctions = "sp_key_is_show_clean_functions";

    String eventPurchase = "sp_key_event_purchase";

    String firstInitTime = "sp_key_first_init_time";

    String eventActiveApp = "sp_key_event_active_app";

    String gameConfig = "sp_key_game_cfg";

    String downloadSpeedTestUrl = "sp_key_download_speed_test_url";

    String externalPopupConfig = "sp_key_external_popup_cfg";

    /**
     * Not every value carries the sp_key_ prefix, as here and in lockShowTimes and
     * externalAdConfig; the literal string, not the field name, is what gets compared.
     */
    String lockMisClickTimesRecord = "lock_mis_click_times_record";

    String externalAdCtrlInfo = "sp_key_external_ad_ctrl_info";

    String splashTimeoutMillis = "sp_key_splash_timeout_millis";

    String tosdkPrefsName = "sp_name_tosdk";

    /**
     * String comparison is case-sensitive, so upper-case values such as this one,
     * lockerFeedsInterval and baiduFeedsUuid must keep their exact case.
     */
    String flowInfoSwitch = "SP_KEY_CONFIG_FLOW_INFO_SWITCH";

    String externalAdPrefsName = "sp_name_external_ad";

    String externalRewardGuideConfig = "sp_key_config_external_reward_guide";

    String lastRedPacketTime = "sp_key_last_red_packet_time";

    String onlineEarnSwitch = "sp_key_online_earn_switch";

    String debugPrefsName = "sp_name_debug";

    String debugLogType = "sp_key_debug_log_type";

    String debugChannel = "sp_key_debug_channel";

    String debugServerType = "sp_key_debug_server_type";

    String nextDayStay = "sp_key_next_day_stay";
    //双开屏配置
    String doubleSplashConfig = "sp_key_double_splash_cfg";

    String externalAdConfig = "config_external_ad";

    String actionPrefsName = "sp_name_action";

    String appUninstallConfig = "sp_key_app_uninstall_config";

    String mainInduceAdSwitch = "sp_key_main_induce_ad_switch";

    String wifiDetailPageAdSwitch = "sp_key_wifi_detail_page_ad_switch";

    String configNativeAd = "sp_key_config_native_ad";

    String configAdGuoshen = "sp_key_config_ad_guoshen";
    //桌面组件
    String hasWidgetAdded = "sp_key_has_widget_added";

    String lockShowTimes = "lock_show_times";

    String lockerFeedsInterval = "SP_KEY_LOCKER_FEEDS_INTERVAL";

    String lockerFeedsShowTime = "sp_key_locker_feeds_show_time";
    //百度 feeds UUID
    String baiduFeedsUuid = "SP_KEY_BAI_DU_FEEDS_UUID";
}
