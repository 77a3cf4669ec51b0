package app.banner.common;

/**
 * Banner 组件使用的公共常量。
 */
public final class BannerConstants {

    /**
     * 版本号。
     */
    public static final int SDK_VERSION_CODE = 1;

    /**
     * 版本名称。
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * Banner 组件的包名。
     */
    public static final String PACKAGE_NAME = "com.anythink.banner";

    /**
     * 已弃用的包名常量。
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.anythink.banner";

    /**
     * 空字符串。
     */
    public static final String EMPTY_VALUE = "";

    /**
     * 调试标志。
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * 构建类型名称。
     */
    public static final String BUILD_TYPE = "release";
}
