/*
 * Holds String constants whose snake_case values are the event identifiers, so renaming a Java
 * constant leaves the identifier alone while editing a value changes it. A nested FeatureEvents
 * interface collects one set, reached as StatEvents.FeatureEvents.name, and the outer interface
 * holds the rest, including a repeated six-entry pattern for each popup kind. There are no methods
 * or state. Every field is implicitly public static final and, being a compile-time constant, is
 * inlined into each class that reads it, so a changed value only takes effect once those classes
 * are recompiled.
 */
package com.lanlevio.cleaner.function.nativebridge;

/**
 * Serves purely as a namespace of constants; implementing it would pull every outer constant into
 * the implementing type's own scope.
 */
public interface StatEvents {

    /**
     * As a member of an interface, FeatureEvents is implicitly public and static, so a class
     * implementing only StatEvents still needs the FeatureEvents. qualifier to reach these names.
     */
    public interface FeatureEvents {
        //主页 加速力度 点击次数
        String clickMainPhoneSpeed = "click_main_phone_speed";
        //主页 手机降温
        String clickMainPhoneCool = "click_main_phone_cool";
        //主页 清理垃圾
        String clickMainRubbishClean = "click_main_rubbish_clean";
        /**
         * Paired with clickMainRubbishClean above; the two identifiers differ only in the final
         * word, clean versus detail.
         */
        String clickMainRubbishDetail = "click_main_rubbish_detail";
        //主页 微信清理
        String clickMainWechatClean = "click_main_wechat_clean";
        //主页 QQ清理
        String clickMainQqClean = "click_main_qq_clean";
        //主页 软件管理
        String clickMainSoftwareManage = "click_main_software_manage";
        //主页 深度清理
        String clickMainDeepClean = "click_main_deep_clean";
        /**
         * Has no label comment of its own but keeps the click_main_ prefix shared by the other
         * entries in this block.
         */
        String clickMainNetworkImprove = "click_main_network_improve";
        /**
         * Result counterpart of the entry above, written in the show_..._result form used again
         * for speed, cool and rubbish results below.
         */
        String showNetworkImproveResult = "show_network_improve_result";
        //主页 小部件
        String clickMainWidget = "click_main_widget";

        //手机加速
        String clickPhoneSpeedBtn = "click_phone_speed_btn";
        /**
         * Detail and result identifiers for speed form a pair; the cool and rubbish groups that
         * follow repeat the same detail/result shape.
         */
        String showPhoneSpeedDetail = "show_phone_speed_detail";
        String showPhoneSpeedResult = "show_phone_speed_result";
        //手机降温
        String clickPhoneCoolBtn = "click_phone_cool_btn";
        String showPhoneCoolDetail = "show_phone_cool_detail";
        String showPhoneCoolResult = "show_phone_cool_result";
        // 清理垃圾
        String showClean = "show_clean";
        /**
         * The button entry follows the click_..._btn form, which the WeChat, QQ, video, install,
         * uninstall and low-power groups also use.
         */
        String clickRubbishCleanBtn = "click_rubbish_clean_btn";
        String showRubbishCleanDetail = "show_rubbish_clean_detail";
        String showRubbishCleanResult = "show_rubbish_clean_result";
        /**
         * These three use the file-kind words trash_file, useless_apk and repeat_file, which
         * reappear in the show_deep_clean_ entries further down.
         */
        String clickCleanTrashFile = "click_clean_trash_file";
        String clickCleanUselessApk = "click_clean_useless_apk";
        String clickCleanRepeatFile = "click_clean_repeat_file";
        // 微信清理
        String showWechatRubbish = "show_wechat_rubbish";
        /**
         * The WeChat group has five entries: rubbish, clean button, clean result, category and
         * category clean; the QQ group below mirrors them with qq in place of wechat.
         */
        String clickWechatCleanBtn = "click_wechat_clean_btn";
        String showWechatCleanResult = "show_wechat_clean_result";
        String clickWechatCategory = "click_wechat_category";
        String clickWechatCategoryClean = "click_wechat_category_clean";
        // QQ清理
        String showQqRubbish = "show_qq_rubbish";
        String clickQqCleanBtn = "click_qq_clean_btn";
        String showQqCleanResult = "show_qq_clean_result";
        String clickQqCategory = "click_qq_category";
        String clickQqCategoryClean = "click_qq_category_clean";
        /**
         * Sits under the QQ heading, but its value contains no qq; it shares the huge_file word
         * with showDeepCleanHugeFile.
         */
        String clickCleanHugeFile = "click_clean_huge_file";
        /**
         * Starts a video group with no heading comment; the main-screen click, rubbish view,
         * result and button entries match the shapes used for WeChat and QQ.
         */
        String clickMainVideoClean = "click_main_video_clean";
        String showVideoRubbish = "show_video_rubbish";
        String showVideoCleanResult = "show_video_clean_result";
        String clickVideoCleanBtn = "click_video_clean_btn";
        /**
         * Bare show_ identifiers with no further qualifier, unlike the show_news_feeds,
         * show_news_card and show_news_detail entries in the outer interface.
         */
        String showVideo = "show_video";
        String showNews = "show_news";
        // 深度清理
        String showDeepCleanDetail = "show_deep_clean_detail";
        /**
         * The detail entry precedes four per-kind entries that reuse the file-kind words from the
         * rubbish-clean group above.
         */
        String showDeepCleanRepeatFile = "show_deep_clean_repeat_file";
        String showDeepCleanHugeFile = "show_deep_clean_huge_file";
        String showDeepCleanTrashFile = "show_deep_clean_trash_file";
        String showDeepCleanUselessApk = "show_deep_clean_useless_apk";
        //卸载APP
        String showUninstallApp = "show_uninstall_app";
        /**
         * Uninstall and install groups mirror each other: a show, a click_..._btn and a
         * show_..._result entry each.
         */
        String clickUninstallAppBtn = "click_uninstall_app_btn";
        String showUninstallAppResult = "show_uninstall_app_result";
        //安装APP
        String showInstallApp = "show_install_app";
        String clickInstallAppBtn = "click_install_app_btn";
        String showInstallAppResult = "show_install_app_result";
        //软件管理
        String showSoftwareManageList = "show_software_manage_list";
        /**
         * The delete button uses click_software_ rather than click_main_, separating it from
         * clickMainSoftwareManage.
         */
        String clickSoftwareDeleteBtn = "click_software_delete_btn";
        // 低电量 休眠进程
        String showLowPower = "show_low_power";
        String clickLowPowerBtn = "click_low_power_btn";
        String showLowPowerResult = "show_low_power_result";
        /**
         * Placed in the low-power block but carries the click_main_ prefix of the home-screen
         * entries.
         */
        String clickMainPermissionGuide = "click_main_permission_guide";
        // 主页面展示
        String showMain = "show_main";

        //点击申请激活辅助功能
        String clickPermissionAccessibilityAssistance = "click_permission_accessibility_assistance";
        //设置页面返回(是否成功)
        String clickPermissionAccessibilityAssistanceSucceed = "click_permission_accessibility_assistance_succeed";
        //展示挽留弹框
        String permissionDetainShow = "permission_detain_show";
        //挽留弹框 用户点击前往开启
        String clickPermissionDetainOpen = "click_permission_detain_open";
        //挽留弹框 用户点击放弃
        String clickPermissionDetainAbandon = "click_permission_detain_abandon";
        /**
         *  桌面小部件
         */
        String showWidgetGuide = "show_widget_guide";
        /**
         * Success identifiers for widget add and delete end in _succeed, as do the abtest and
         * wallpaper entries below.
         */
        String addWidgetSucceed = "add_widget_succeed";
        String deleteWidgetSucceed = "delete_widget_succeed";
        /**
         * Has no label comment; its value describes an action rather than a click or show.
         */
        String activeBackgroundProcess = "active_background_process";
        /**
         * abtest实验组别
         */
        String abtestSucceed = "abtest_succeed";
        /**
         * abtest失败
         */
        String abtestFailed = "abtest_failed";
        /**
         * Has no label comment; a plain two-word identifier.
         */
        String appStart = "app_start";
        /**
         * 快速退出应用,页面相关
         */
        String quitAppTrigger = "quit_app_trigger";
        /**
         * The quit_app_ family puts the subject first and the action last, unlike the click_/show_
         * prefixes used elsewhere.
         */
        String quitAppShowPage = "quit_app_show_page";
        String quitAppShowAd = "quit_app_show_ad";
        String quitAppAction = "quit_app_action";
        /**
         * Wallpaper-permission identifiers: one show, two set variants (plain and auto) and one
         * click, each ending in its own qualifier.
         */
        String showAutoPermissionWallPaper = "show_auto_permission_wall_paper";
        String setPermissionWallPaperSucceed = "set_permission_wall_paper_succeed";
        String setAutoPermissionWallPaperSucceed = "set_auto_permission_wall_paper_succeed";
        String clickPermissionWallPaper = "click_permission_wall_paper";
        /**
         * The resident_notification_ pair also places the action last; a related click_detail
         * entry is near the end of the outer interface.
         */
        String residentNotificationShow = "resident_notification_show";
        String residentNotificationClick = "resident_notification_click";
        /**
         * The last FeatureEvents constant; the entries that follow belong to the outer interface.
         */
        String pullLive = "pull_live";

    }

    /**
     * The values of these two insert from, which the constant names leave out, so searching by
     * name will not find the string.
     */
    String clickClosePhoneSpeedDetail = "click_close_from_phone_speed_detail";
    String clickClosePhoneCoolDetail = "click_close_from_phone_cool_detail";
    /**
     * Its show counterpart, showDesktopFloat, is declared much further down.
     */
    String clickDesktopFloat = "click_desktop_float";//桌面悬浮球
    /**
     * Starts the switch-network popup family; with the unrelated triggerPopupConfigNull and
     * clickPermissionVisitAppSucceed mixed in, this group is not laid out in the order the later
     * popup groups use.
     */
    String clickSwitchNetworkPopup = "click_switch_network_popup";//切换网络
    String clickPermissionVisitAppSucceed = "click_permission_visit_app_succeed";
    String clickNoPromptFromSwitchNetworkPopup = "click_no_prompt_from_switch_network_popup";
    String triggerPopupConfigNull = "trigger_popup_config_null";
    String triggerPageFromSwitchNetworkPopup = "trigger_page_from_switch_network_popup";
    String showSwitchNetworkPopup = "show_switch_network_popup";
    String showAdFromSwitchNetworkPopup = "show_ad_from_switch_network_popup";//广告
    String showPageFromSwitchNetworkPopup = "show_page_from_switch_network_popup";

    /**
     * Unplug, unlock, home and charge popups each declare the same six suffixes in the same order:
     * click, click_no_prompt_from, show, trigger_page_from, show_ad_from and show_page_from.
     */
    String clickUnplugPopup = "click_unplug_popup";
    String clickNoPromptFromUnplugPopup = "click_no_prompt_from_unplug_popup";//弹框不再提醒
    String showUnplugPopup = "show_unplug_popup";
    String triggerPageFromUnplugPopup = "trigger_page_from_unplug_popup";//触发页面
    String showAdFromUnplugPopup = "show_ad_from_unplug_popup";//广告
    String showPageFromUnplugPopup = "show_page_from_unplug_popup";//触发页面成功

    /**
     * Same six-entry layout as the unplug group, with unlock as the subject.
     */
    String clickUnlockPopup = "click_unlock_popup";//点击解锁
    String clickNoPromptFromUnlockPopup = "click_no_prompt_from_unlock_popup";//弹框不再提醒
    String showUnlockPopup = "show_unlock_popup";
    String triggerPageFromUnlockPopup = "trigger_page_from_unlock_popup";//触发页面
    String showAdFromUnlockPopup = "show_ad_from_unlock_popup";//广告
    String showPageFromUnlockPopup = "show_page_from_unlock_popup";//触发页面成功

    /**
     * Same six-entry layout, with home as the subject.
     */
    String clickHomePopup = "click_home_popup";
    String clickNoPromptFromHomePopup = "click_no_prompt_from_home_popup";//弹框不再提醒
    String showHomePopup = "show_home_popup";
    String triggerPageFromHomePopup = "trigger_page_from_home_popup";//触发页面
    String showAdFromHomePopup = "show_ad_from_home_popup";//广告
    String showPageFromHomePopup = "show_page_from_home_popup";//触发页面成功

    /**
     * Same six-entry layout, with charge as the subject.
     */
    String clickChargePopup = "click_charge_popup";
    String clickNoPromptFromChargePopup = "click_no_prompt_from_charge_popup";//弹框不再提醒
    String showChargePopup = "show_charge_popup";
    String triggerPageFromChargePopup = "trigger_page_from_charge_popup";//触发页面
    String showAdFromChargePopup = "show_ad_from_charge_popup";//广告
    String showPageFromChargePopup = "show_page_from_charge_popup";//触发页面成功


    //功能引导
    String showFunctionGuide = "show_function_guide";
    /**
     * Function-guide entries cover show, click and close, the only group here with a close_
     * prefix.
     */
    String clickFunctionGuide = "click_function_guide";
    String closeFunctionGuide = "close_function_guide";
    //卸载APP
    String clickAppUninstallMenu = "click_app_uninstall_menu";
    //点击查看详情
    String clickFunctionDetail = "click_function_detail";
    //查看详情
    String showFunctionDetail = "show_function_detail";
    //相机扫描
    String clickCameraScan = "click_camera_scan";
    /**
     * Result identifier for the camera scan, following the show_..._result form.
     */
    String showCameraScanResult = "show_camera_scan_result";
    String showAccPage = "show_acc_page";
    //信息流引入
    String requestNewsFeeds = "request_news_feeds";
    /**
     * Request, show and show-ad identifiers for news feeds; the click counterpart for the ad comes
     * next.
     */
    String showNewsFeeds = "show_news_feeds";
    String showNewsFeedsAd = "show_news_feeds_ad";

    //信息流广告点击量
    String clickNewsFeedsAd = "click_news_feeds_ad";
    //通知栏清理
    String showNoticeCleanPermission = "show_notice_clean_Permission";
    /**
     * Unlike showNoticeCleanPermission just above, whose value keeps a capital P, these two are
     * all lowercase; each value must be used exactly as written.
     */
    String clickNoticeClean = "click_notice_clean";
    String showNoticeCleanResult = "show_notice_clean_result";
    /**
     * Two splash exit identifiers that differ only in recent versus home.
     */
    String splashRecentOut = "splash_recent_out";
    String splashHomeOut = "splash_home_out";
    String showNewsCard = "show_news_card";
    String clickNewsCard = "click_news_card";
    String showDesktopFloat = "show_desktop_float";
    String showLockFeeds = "show_lock_feeds";
    String clickLockFeedsButton = "click_lock_feeds_button";
    String showNewsDetail = "show_news_detail";
    String clickResultFeedsRefresh = "click_result_feeds_refresh";
    String enterMainFromSplashHome = "enter_main_from_splash_home";
    //应用权限页停留关闭按钮或TOAST关闭按钮点击
    String appPrivacyPermissionStayNo = "app_privacy_permission_stay_no";
    //应用权限页停留申请权限按钮或TOAST点击
    String appPrivacyPermissionStayYes = "app_privacy_permission_stay_yes";
    //应用权限页拒绝权限按钮点击
    String appPrivacyPermissionNo = "app_privacy_permission_no";
    //应用权限页申请权限按钮点击
    String appPrivacyPermissionYes = "app_privacy_permission_yes";
    /**
     * splashActivity
     */
    String splashStatementShown = "splash_statement_shown";
    /**
     * The splash statement pair is shown and closed; the entries below continue the splash_ prefix
     * up to splash_finish.
     */
    String splashStatementClose = "splash_statement_close";
    //增加广告权限逻辑
    String splashCheckAdPermission = "splash_check_ad_permission";
    String splashAdDownloadConfirmShown = "splash_ad_download_confirm_shown";
    String splashAdDownloadConfirmDismiss = "splash_ad_download_confirm_dismiss";
    String splashRequestAdPermissionResult = "splash_request_ad_permission_result";
    String splashRequestAdPermissionDone = "splash_request_ad_permission_done";
    String splashGoNextTimeout = "splash_go_next_timeout";
    /**
     * The only first_ entry in this splash block; the other first_show_ entries follow under the
     * next heading.
     */
    String firstShowWallpaper = "first_show_wallpaper";
    String splashBlockGoNextByPause = "splash_block_go_next_by_pause";
    String splashFinalGoNext = "splash_final_go_next";
    String splashFinish = "splash_finish";
    /**
     * 首页
     */
    String firstShowMainPage = "first_show_main_page";
    /**
     * The first_show_ family covers the splash, the main page and several speedup stages.
     */
    String firstShowSplash = "first_show_splash";
    String firstShowSpeedupInfoAd = "first_show_speedup_info_ad";
    String firstShowSpeedupResult = "first_show_speedup_result";
    String firstShowSpeedupVideoAd = "first_show_speedup_video_ad";
    String firstShowSpeedupAnim = "first_show_speedup_anim";
    String firstShowSpeedupDetail = "first_show_speedup_detail";
    /**
     * The three entries after the first_show_ family share no common prefix with it or with each
     * other.
     */
    String hookUser = "hook_user";
    String residentNotificationClickDetail = "resident_notification_click_detail";
    String insertPhotoAdShow = "insert_photo_ad_show";

}
