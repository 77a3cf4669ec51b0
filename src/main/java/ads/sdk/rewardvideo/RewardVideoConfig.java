package ads.sdk.rewardvideo;

/**
 * 激励视频模块的构建配置常量类
 */
public final class RewardVideoConfig {

    /** 版本号 */
    public static final int SDK_VERSION_CODE = 1;
    
    /** 版本名称 */
    public static final String SDK_VERSION_NAME = "1.0";
    
    /** 模块包名 */
    // 实际值为 com.anythink.rewardvideo
    public static final String PACKAGE_NAME = "com.anythink." +
            "rewardvideo";
    
    /** 空字符串常量 */
    public static final String EMPTY_STRING = "";
    
    /** 调试开关 */
    public static final boolean DEBUG_ENABLED = false;
    
    /** 构建类型 */
    public static final String RELEASE_CHANNEL = "release";
    
    /** 已废弃的包名常量 */
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.anythink.rewardvideo";
}
