package com.lanlevio.cleaner.constant;

public interface SpKeys {

    public static final String KEY_EMPTY = "";

    /**
     * 首次进入应用
     */
    public static final String KEY_FIRST_ENTER = "sp_key_first_enter";


    public static final String KEY_FIRST_ENTER_MAIN = "sp_key_first_enter_main";

    /**
     * 是否已经获取自启动
     */
    public static final String KEY_HAS_AUTO_START_ACC = "sp_key_has_auto_start_acc";

    /**
     * 是否设置过壁纸
     */
    public static final String KEY_AUTO_SHOW_WALL_PAPER = "sp_key_auto_show_wall_paper";

    /**
     * 插屏广告，天数字符串
     */
    public static final String KEY_INTERSTITIAL_AD_TODAY_STR = "sp_key_interstitial_ad_today_str";

    /**
     * 插屏广告，次数
     */
    public static final String KEY_INTERSTITIAL_AD_SHOW_TIMES = "sp_key_interstitial_ad_show_times";

    /**
     * 插屏广告，上一次展示时间
     */
    public static final String KEY_INTERSTITIAL_AD_SHOW_TIME = "sp_key_interstitial_ad_show_time";

    /**
     * 信息流UUID
     */
    public static final String KEY_BAI_DU_FEEDS_UUID = "SP_KEY_BAI_DU_FEEDS_UUID";

    /**
     * 最近一次信息流展示
     */
    public static final String KEY_LOCKER_FEEDS_SHOW_TIME = "SP_KEY_LOCKER_FEEDS_SHOW_TIME";

    /**
     * 是否强提示过未读通知
     */
    public static final String KEY_NOTIFICATION_RED_DOT = "SP_KEY_NOTIFICATION_RED_DOT";

    /**
     * 解锁清理通知
     */
    public static final String KEY_UNLOCK_NOTIFICATION_CLEAR = "sp_key_unlock_notification_clear";

    /**
     * 累计清理大小
     */
    public static final String KEY_ALL_CLEAN_SIZE = "key_all_clean_size";

    public static final String KEY_HAS_USED_ONE_KEY_CLEAN = "sp_key_has_used_one_key_clean";

    /**
     * 功能运行提示次数
     */
    public static final String KEY_SHOW_FUNC_GUIDE_TIMES = "SP_KEY_SHOW_FUNC_GUIDE_TIMES";

    /**
     * 功能运行提示上次时间时间
     */
    public static final String KEY_SHOW_FUNC_GUIDE_LAST_TIME = "SP_KEY_SHOW_FUNC_GUIDE_LAST_TIME";

    /**
     * 功能运行提示过
     */
    public static final String KEY_SHOW_FUNC_GUIDE_RECORD = "SP_KEY_SHOW_FUNC_GUIDE_RECORD";

    /**
     * 权限引导上次时间
     */
    public static final String KEY_PERMISSION_GUIDE_LAST_TIME = "sp_key_permission_guide_last_time";

    /**
     * 缓存清理
     */
    public static final String KEY_CLEANER_CACHE = "cleaner_cache";

    /**
     * 最近加速时间
     */
    public static final String KEY_ACC_LAST_TIME = "sp_key_acc_last_time";

    /**
     * 上次运行测速
     */
    public static final String KEY_TESTING_LAST_LIVE_TIME = "sp_key_testing_last_live_time";

    /**
     * 外部通知引导次数
     */
    public static final String KEY_EXTERNAL_GUIDE_SHOW_TIMES = "sp_key_external_guide_show_times";

    /**
     * 外部通知引导时间
     */
    public static final String KEY_EXTERNAL_GUIDE_SHOW_TIME = "sp_key_external_guide_show_time";

    /**
     * 外部通知不再提示
     */
    public static final String KEY_EXTERNAL_NEVER_NOTIFY = "SP_KEY_EXTERNAL_NEVER_NOTIFY";

    public static final String KEY_AUTO_WIDGET_TIME = "sp_key_auto_widget_time";

    /**
     * 天数
     */
    public static final String KEY_TODAY_STR = "sp_key_today_str";

    /**
     * 桌面小组件是否添加过
     */
    public static final String KEY_WIDGET_ADDED = "sp_key_widget_added";
}
