/*
 * Holds no members, and the private constructor only blocks instantiation.
 */
package app.banner.common;

/**
 * 不可实例化的空工具类。
 */
public final class BannerUtils {

    private BannerUtils() {
    }


}
