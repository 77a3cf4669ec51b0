package com.lanlevio.cleaner;

/**
 * 项目常量
 */
public final class AppConfig {

    /**
     * 当前应用名
     */
    public static final String APP_NAME = "SafeCleanerPro";

    /**
     * appKey
     */
    public static final String APP_KEY = "asmp.sa.master.pro";

    /**
     * 是否开发环境
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本号 CODE
     */
    public static final int VERSION_CODE = 331;

    /**
     * 版本号 NAME
     */
    public static final String VERSION_NAME = "3.3.1";

}
