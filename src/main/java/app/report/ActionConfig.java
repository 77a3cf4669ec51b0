/*
 * Compile-time settings for the reporting package: package name, debug flag, build type.
 */
package app.report;

public final class ActionConfig {

    // 当前包名
    public static final String actionPackage = "com.to.action";
    // DEBUG模式
    public static final boolean DEBUG = false;
    // 编译类型
    public static final String buildType = "release";
}
