/*
 * Compile-time constants for the withdraw SDK: a package name, a debug switch that is off, and two
 * tag strings.
 */
package final_.break_.withdraw;

/**
 * WithdrawSDK常量
 */
public final class WithdrawConstants {
    /**
     * SDK包名
     */
    public static final String PACKAGE_NAME = "com.to.withdraw";

    /**
     * 是否为debug环境
     */
    public static final boolean DEBUG = false;

    public static final String CLEANER_TAG = "cleaner";

    public static final String RELEASE_FLAG_TAG = "releaseNoMinify";
}
